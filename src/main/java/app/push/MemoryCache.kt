package app.push

import android.graphics.Bitmap
import android.util.LruCache
import core.model.SdkInstance

/**
 * Notification images kept in memory by URL, up to an eighth of the heap. The cache is one per SDK
 * instance, shared by every helper built for it, so a re-notification finds the images of the first
 * post and the notification handler can release them.
 */
internal class MemoryCache(val sdkInstance: SdkInstance) {

    private val cache: LruCache<String, Bitmap> = synchronized(caches) {
        caches.getOrPut(sdkInstance.instanceMeta.instanceId) {
            object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
                override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
            }
        }
    }

    fun getBitmap(url: String): Bitmap? {
        val bitmap = cache.get(url)
        sdkInstance.logger.log(message = CacheExistsLogSupplier(this, url, bitmap))
        return bitmap
    }

    fun setBitmap(url: String, bitmap: Bitmap) {
        cache.put(url, bitmap)
    }

    /** Drops the image of [url], if it is kept. */
    fun remove(url: String) {
        cache.remove(url)
    }

    private companion object {
        val caches = mutableMapOf<String, LruCache<String, Bitmap>>()
    }
}
