package app.ui.listeners2

import android.os.CountDownTimer

/**
 * The countdown of a timed template screen: each second it tells the screen the time left, and
 * at the end that the time is up. A paused countdown is cancelled and a new one is built from the
 * time left.
 */
class CountdownTimerImpl(
    private val fragment: CountdownFragment,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        fragment.remainingMillis = millisUntilFinished
        fragment.showRemainingTime()
    }

    override fun onFinish() {
        fragment.remainingMillis = 0L
        fragment.onCountdownFinished()
    }
}
