package app.cache.keys

import app.view.attach.ImageRequestContext

/** Creates a cache key for [data]. */
fun interface KeyGenerator<T : Any> {
    /**
     * Equal keys let two requests share a cache entry, so the key must cover everything that
     * changes the result.
     */
    fun generateKey(data: T, request: ImageRequestContext): String
}
