package app.ui.animation

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation

/**
 * Runs a scroll transition on [target] from [startValue] with [endValue] as its starting speed,
 * reporting each step to [style]; the result goes to [listener] (the call may return
 * COROUTINE_SUSPENDED).
 */
interface ViewBinder {
    fun transition(
        target: ScrollScope,
        startValue: Float,
        endValue: Float,
        style: (Float) -> Unit,
        listener: Continuation<Any?>
    ): Any?
}
