/*
 * Supplies Compose callbacks chosen by kind: 0 to 2 do nothing, 3 styles a graphics layer with a
 * 16 dp shadow and top-rounded corners without clipping, and any other kind slides content out
 * toward the start over 500 ms.
 */
package app.ui.callbacks

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.dp

class UiLambda(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        // shadowElevation is in pixels, so 16 dp is converted with the layer's density.
        3 -> { val l = p1 as GraphicsLayerScope; l.shadowElevation = with(l) { 16.dp.toPx() }
            l.shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
            l.clip = false; Unit }
        else -> { val l = p1 as AnimatedContentTransitionScope<*>
            l.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Start, tween(500)) }
    }
}
