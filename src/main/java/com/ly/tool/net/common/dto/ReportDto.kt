/*
 * Request body for api/report; ReportActivity sends trimmed, non-empty text.
 */
package com.ly.tool.net.common.dto

data class ReportDto(val content: String)
