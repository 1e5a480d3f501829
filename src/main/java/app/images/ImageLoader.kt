package app.images

import android.graphics.Bitmap

/** Loads an image and takes the bitmap it produced, with the kind of load it came from. */
interface ImageLoader {
    fun handleBitmap(bitmap: Bitmap, source: Int)
}
