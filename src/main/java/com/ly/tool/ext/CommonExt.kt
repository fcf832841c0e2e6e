/*
 * Runs block on the receiver only when condition holds, and returns the receiver for chaining.
 */
package com.ly.tool.ext

fun <T> T.applyIf(condition: Boolean, block: T.() -> Unit): T {
    if (condition) block()
    return this
}
