/*
 * Restarts the OTP resend countdown held on the view model, publishing the remaining seconds and a
 * formatted resend text on each tick.
 */
package app.login.viewmodel

import android.os.CountDownTimer
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

class StartOtpTimerCoroutine(private val viewModel: OTPVerificationViewModel) {

    fun run() {
        // Cancelling the earlier timer first keeps two countdowns from writing the same state at
        // once.
        viewModel.countDownTimer?.cancel()
        viewModel.countDownTimer = OtpCountDownTimer(viewModel)
        viewModel.countDownTimer?.start()
    }

    // Runs for 30 seconds, ticking once per second
    private class OtpCountDownTimer(private val viewModel: OTPVerificationViewModel) :
        CountDownTimer(30000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            val secondsRemaining = try {
                millisUntilFinished / 1000
            } catch (e: Exception) {
                LogHelper.e(viewModel.logTag, e)
                0L
            }

            viewModel.secondsRemaining.longValue = secondsRemaining

            val context = viewModel.getApplication<android.app.Application>().applicationContext
            // Integer division drops the fraction, so 29,400 ms gives 29; below 60 seconds the
            // modulo leaves the value unchanged.
            viewModel.timerText.value = context.getString(
                R.string.resend_otp_timer_text,
                (secondsRemaining % 60).toString(),
            )
        }

        override fun onFinish() {}
    }
}
