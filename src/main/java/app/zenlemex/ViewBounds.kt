package app.zenlemex

import android.view.View
import androidx.compose.ui.geometry.Rect

/** The view's bounds in window coordinates, as a coachmark target; null while it is not attached. */
fun View.toBoundsRect(): Rect? {
    if (!isAttachedToWindow) return null
    val location = IntArray(2)
    getLocationInWindow(location)
    return Rect(
        location[0].toFloat(),
        location[1].toFloat(),
        (location[0] + width).toFloat(),
        (location[1] + height).toFloat()
    )
}
