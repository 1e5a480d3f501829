/*
 * Builds a 400 ms keyframe size change for an AnimatedContent transition, moving one axis first
 * depending on the target state. Toward enabled, width reaches its target by 150 ms while height
 * waits; toward disabled, height moves first.
 */
package app.zenlemex

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.keyframes
import androidx.compose.ui.unit.IntSize

class EnabledSpecFunction(
    private val enabledState: AnimatedContentTransitionScope<Boolean>,
) : (IntSize, IntSize) -> KeyframesSpec<IntSize> {

    override fun invoke(initialSize: IntSize, targetSize: IntSize): KeyframesSpec<IntSize> {
        return if (enabledState.targetState) {
            keyframes {
                // For example, from 100x50 to 200x80 the size is 200x50 at 150 ms and reaches
                // 200x80 at 400 ms.
                IntSize(targetSize.width, initialSize.height) at 150
                durationMillis = 400
            }
        } else {
            keyframes {
                IntSize(initialSize.width, targetSize.height) at 150
                durationMillis = 400
            }
        }
    }
}
