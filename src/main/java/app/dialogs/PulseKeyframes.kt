package app.dialogs

import C.E_2
import androidx.compose.animation.core.KeyframesSpec

class PulseKeyframes(
    private val duration: Int,
    private val peak: Float,
    private val delay: Int,
    private val offset: Int
) : (KeyframesSpec.KeyframesSpecConfig<Float>) -> Unit {

    /**
     * Frames: value 0 at delay, peak at delay plus offset, back to 0 at delay plus half the
     * duration.
     */
    override fun invoke(config: KeyframesSpec.KeyframesSpecConfig<Float>) {
        config.apply {
            durationMillis = duration
            delay at 0f using E_2.c
            delay + offset at peak using E_2.c
            // For duration 1200, delay 100 and offset 300, frames fall at 100, 400 and 700 ms.
            delay + (duration / 2) at 0f
        }
    }
}
