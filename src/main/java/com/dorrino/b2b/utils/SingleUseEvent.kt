package com.dorrino.b2b.utils

/**
 * Wraps a value posted through LiveData so that it is acted on once: the first
 * [getContentIfNotHandled] hands the content out, later calls get null. [peekContent] reads it
 * whether or not it was handled.
 */
open class SingleUseEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /** The same hand-out as [getContentIfNotHandled], for callers that read it as a property. */
    val contentIfNotHandled: T?
        @JvmName("contentIfNotHandled") get() = getContentIfNotHandled()

    fun peekContent(): T = content
}
