/*
 * Request body for api/freeUse/add, naming the function whose free uses grow.
 */
package com.ly.tool.net.common.dto

data class AddFreeUseCountDto(val function: String)
