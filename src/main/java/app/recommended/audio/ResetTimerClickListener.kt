/*
 * Dialog button handler that resets the stop fragment's timer: it clears the running state and
 * elapsed time, stops the animation, hides the timer and cancels its notification.
 */
package app.recommended.audio

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import app.ui.binding2.ActivityStopDialogBuilder
import com.dorrino.b2b.utils.LogHelper

class ResetTimerClickListener(
    val fragment: ActivityStopFragment,
    val binding: ActivityStopDialogBuilder
    ) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        fragment.isRunning = false
        fragment.elapsedSeconds = 0
        binding.animationView.cancelAnimation()
        binding.timerText.text = "00:00"
        // stopTimer is called only when a timer was set; otherwise this step is skipped.
        if (fragment.isTimerSet) {
            fragment.stopTimer()
        }
        binding.timerLayout.visibility = View.GONE
        // Any exception from getting the activity or service is logged, so the reset steps above
        // still stand.
        try {
            val notificationManager =
                fragment.requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Dismiss the timer notification
            notificationManager.cancel(23032)
        } catch (e: Exception) {
            fragment.apply {
                LogHelper.e(TAG, "exception", e)
            }
        }
    }
}
