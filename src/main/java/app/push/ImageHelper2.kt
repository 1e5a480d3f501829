/*
 * Returns a bitmap for an image URL, reading and filling a per-instance memory cache only in
 * MEMORY mode.
 */
package app.push

import android.graphics.Bitmap
import app.core.ContextUtils
import core.model.SdkInstance

internal class ImageHelper2(val sdkInstance: SdkInstance) {

    val bitmapCache2 = MemoryCache(sdkInstance)

    fun getBitmap(imageUrl: String, bitmapCacheMode: BitmapCacheMode): Bitmap? {
        if (imageUrl.isBlank()) {
            sdkInstance.logger.log { "PushBase_8.3.2_ImageHelper getBitmapFromUrl(): Image Url is Blank" }
            return null
        }
        // In any other mode the cache is neither read nor written, so each call downloads the
        // image again.
        if (bitmapCacheMode == BitmapCacheMode.MEMORY) {
            val cachedBitmap = bitmapCache2.getBitmap(imageUrl)
            if (cachedBitmap != null) return cachedBitmap
        }
        sdkInstance.logger.log { "PushBase_8.3.2_ImageHelper getBitmapFromUrl(): Downloading Image - $imageUrl" }
        val bitmap = ContextUtils.downloadImageBitmap(imageUrl)
        // A failed download (null) is not cached, so the next call retries it.
        if (bitmap != null && bitmapCacheMode == BitmapCacheMode.MEMORY) bitmapCache2.setBitmap(imageUrl, bitmap)
        return bitmap
    }
}
