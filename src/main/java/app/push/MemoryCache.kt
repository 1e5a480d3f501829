package app.push

import android.graphics.Bitmap
import android.util.LruCache
import core.model.SdkInstance

/** Notification images kept in memory by URL, up to an eighth of the heap. */
internal class MemoryCache(val sdkInstance: SdkInstance) {

    private val cache = object : LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024
    }

    fun getBitmap(url: String): Bitmap? {
        val bitmap = cache.get(url)
        sdkInstance.logger.log(message = CacheExistsLogSupplier(this, url, bitmap))
        return bitmap
    }

    fun setBitmap(url: String, bitmap: Bitmap) {
        cache.put(url, bitmap)
    }
}
