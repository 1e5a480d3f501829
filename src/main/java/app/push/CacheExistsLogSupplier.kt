/*
 * Lazily builds a memory-cache log line naming the image URL and whether a bitmap was found for
 * it.
 */
package app.push

import android.graphics.Bitmap

internal class CacheExistsLogSupplier(
    private val memoryCache: MemoryCache,
    private val url: String,
    private val bitmap: Bitmap?
) : Function0<String> {

    override fun invoke(): String {
        return "PushBase_8.3.2_MemoryCache getBitmapFromUrl(): Cache for image " + url + " exists - " + (bitmap != null)
    }
}
