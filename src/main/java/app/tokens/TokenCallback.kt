package app.tokens

import android.graphics.Bitmap

/** Hears of a bitmap once it has been loaded. */
interface TokenCallback {
    fun onBitmapLoaded(bitmap: Bitmap)
}
