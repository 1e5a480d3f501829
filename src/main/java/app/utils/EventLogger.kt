package app.utils

import android.content.res.Resources

/** Unit conversion for the position events screens log and react to. */
object EventLogger {

    /** [dp] in pixels at the screen's density. */
    @JvmStatic
    fun toPixels(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density
}
