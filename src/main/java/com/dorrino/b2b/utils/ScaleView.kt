package com.dorrino.b2b.utils

import android.view.View

/**
 * Animates a view's scale from the given start values to the end values (x first, then y), the
 * way the page-indicator dots grow and shrink. The view keeps the end scale afterwards.
 */
fun scaleView(v: View, startScaleX: Float, endScaleX: Float, startScaleY: Float, endScaleY: Float) {
    v.animate().cancel()
    v.scaleX = startScaleX
    v.scaleY = startScaleY
    v.animate().scaleX(endScaleX).scaleY(endScaleY).setDuration(200L).start()
}
