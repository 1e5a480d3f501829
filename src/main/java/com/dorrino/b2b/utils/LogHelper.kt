package com.dorrino.b2b.utils

import android.util.Log

/**
 * The app's logging front: tags made by [makeLogTag], messages passed on to android.util.Log. A
 * message list is joined into one line; a Throwable given as its last element is logged as the
 * throwable of that line.
 */
object LogHelper {
    private const val MAX_LOG_TAG_LENGTH = 23
    private const val DEFAULT_TAG = "LogHelper"

    @JvmStatic
    fun makeLogTag(str: String): String =
        if (str.length > MAX_LOG_TAG_LENGTH) str.substring(0, MAX_LOG_TAG_LENGTH) else str

    @JvmStatic
    fun makeLogTag(cls: Class<*>): String = makeLogTag(cls.simpleName)

    @JvmStatic
    fun d(tag: String?, vararg messages: Any?) = log(Log.DEBUG, tag, messages)

    @JvmStatic
    fun i(tag: String?, vararg messages: Any?) = log(Log.INFO, tag, messages)

    @JvmStatic
    fun w(tag: String?, vararg messages: Any?) = log(Log.WARN, tag, messages)

    @JvmStatic
    fun e(tag: String?, vararg messages: Any?) = log(Log.ERROR, tag, messages)

    @JvmStatic
    fun e(t: Throwable?) = log(Log.ERROR, DEFAULT_TAG, arrayOf(t))

    @JvmStatic
    fun log(tag: String?, message: String?) = log(Log.DEBUG, tag, arrayOf(message))

    private fun log(level: Int, tag: String?, messages: Array<out Any?>) {
        val t = messages.lastOrNull() as? Throwable
        val parts = if (t != null) messages.copyOfRange(0, messages.size - 1) else messages
        val message = if (parts.isEmpty() && t != null) t.toString() else parts.joinToString(" ")
        val logTag = tag ?: DEFAULT_TAG
        if (t != null) {
            when (level) {
                Log.DEBUG -> Log.d(logTag, message, t)
                Log.INFO -> Log.i(logTag, message, t)
                Log.WARN -> Log.w(logTag, message, t)
                else -> Log.e(logTag, message, t)
            }
        } else {
            Log.println(level, logTag, message)
        }
    }
}
