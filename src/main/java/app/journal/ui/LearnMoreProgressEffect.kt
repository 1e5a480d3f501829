/*
 * Suspending effect body that eases a scroll position toward a float progress: it animates an
 * Animatable to the progress over 200 ms with linear easing, then scrolls once to the integer part
 * of the animated value.
 */
package app.journal.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

class LearnMoreProgressEffect(
    private val scrollState: ScrollState,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val progressState: State<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // nothing to do when the scroll position already matches the progress
        if (this.scrollState.value == this.progressState.value.toInt()) {
            // Progress 120.7 compares as 120, so a scroll position already at 120 stops here.
            return
        }

        val floatValue = this.progressState.value
        this.animatable.animateTo(
            targetValue = floatValue,
            animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        )

        // If animateTo is cancelled it throws, so this scroll never runs.
        val target = this.animatable.value.toInt()
        this.scrollState.scrollTo(target)
    }
}
