package app.animation

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

import java.util.concurrent.TimeUnit

/**
 * Fixed settings: zero duration, reversing repeat and a shared linear interpolator; none can be
 * changed per instance.
 */
class AnimationConfig {
    /**
     * @return The duration of the animation in milliseconds, default is [DEFAULT_DURATION] (0ms)
     */
    val duration = DEFAULT_DURATION.toLong()

    /**
     * @return The repeat mode of the animation, default is [ValueAnimator.REVERSE]
     */
    val repeatMode = ValueAnimator.REVERSE

    // default is `LinearInterpolator`
    val interpolator: TimeInterpolator = LINEAR_INTERPOLATOR

    companion object {
        /**
         * Converting milliseconds to milliseconds returns the input unchanged, so this is just 0.
         */
        val DEFAULT_DURATION = TimeUnit.MILLISECONDS.toMillis(0)
        val LINEAR_INTERPOLATOR: LinearInterpolator = LinearInterpolator()
    }
}
