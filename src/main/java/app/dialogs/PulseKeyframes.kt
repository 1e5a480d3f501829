/*
 * Configures one pulse of a float keyframe animation: 0 at delay, peak at delay + offset, then 0
 * at delay + duration / 2. For example 1200, 1f, 200, 300 gives 0 at 200 ms, 1f at 500 ms and 0 at
 * 800 ms.
 */
package app.dialogs

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.KeyframesSpec

class PulseKeyframes(
    private val duration: Int,
    private val peak: Float,
    private val delay: Int,
    private val offset: Int
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {

    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.apply {
            durationMillis = duration
            0f at delay using LinearOutSlowInEasing
            peak at delay + offset using LinearOutSlowInEasing
            0f at delay + (duration / 2)
        }
    }
}
