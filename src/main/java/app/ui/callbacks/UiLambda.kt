package app.ui.callbacks

import androidx.compose.animation.AnimatedContentTransitionScope as r_2
import androidx.compose.animation.core.tween
import P.g_2
import v0.C_2

class UiLambda(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kinds 0 to 2 do nothing and return Unit; any kind above 3 takes the last branch.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> { val l = p1 as C_2; l.t(l.x0(16f)); l.v0(g_2.d(16f, 16f, 0f, 0f, 12))
            l.J0(false); Unit }
        else -> { val l = p1 as r_2<*>
            l.slideOutOfContainer(r_2.SlideDirection.Start, tween(500)) }
    }
}
