package com.dorrino.b2b.utils

/**
 * Runs [block]; an exception it throws is logged under [tag] with [message] (or "exception")
 * and does not reach the caller.
 */
fun logError(tag: String?, message: String? = null, block: () -> Any?) {
    try {
        block()
    } catch (e: Exception) {
        LogHelper.e(tag, message ?: "exception", e)
    }
}

/** The same as [logError], with the tag as receiver: logTag.logError { ... }. */
@JvmName("logErrorWithTag")
fun String?.logError(block: () -> Any?) = logError(this, null, block)
