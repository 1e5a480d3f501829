package templates

import android.os.CountDownTimer
import com.dorrino.b2b.components.bririRia.fragments.N14AScreenFragment

/**
 * The N14A media step's playback timer: every second it shows how far the player got on the
 * step's progress ring (0 to 100), and when the media has run its full length it completes the
 * step's playback. Its length is the media's duration when the timer is made (the fragment makes
 * it once and restarts it on each play); with the duration not known yet it runs until the
 * progress reaches the end or the fragment cancels it.
 */
class PlaybackCountDownTimer(private val fragment: N14AScreenFragment) :
    CountDownTimer(lengthOf(fragment), TICK_MILLIS) {

    override fun onTick(millisUntilFinished: Long) {
        val player = fragment.binding?.playerView?.player ?: return
        val duration = player.duration
        if (duration <= 0) return
        val percent = (player.currentPosition * 100f / duration).coerceIn(0f, 100f)
        fragment.binding?.progressBar?.let {
            it.progressMax = 100f
            it.progress = percent
        }
        if (percent >= 100f && fragment.hasStarted && !fragment.isFinished) {
            cancel()
            fragment.completePlayback()
        }
    }

    override fun onFinish() {
        fragment.binding?.progressBar?.progress = 100f
        if (fragment.hasStarted && !fragment.isFinished) fragment.completePlayback()
    }

    private companion object {
        const val TICK_MILLIS = 1000L

        fun lengthOf(fragment: N14AScreenFragment): Long {
            val duration = fragment.binding?.playerView?.player?.duration ?: 0L
            // ExoPlayer reports C.TIME_UNSET (a negative value) while the duration is unknown.
            return if (duration > 0) duration else Long.MAX_VALUE
        }
    }
}
