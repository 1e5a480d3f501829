package app.ui.listeners2

import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.library.listeners.MultiActionClickListener
import app.ui.binding2.ItemCardBinding
import app.ui.binding2.TimerBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A timed template screen on which the user sets the duration first: the time opens a dialog of
 * minutes and seconds (MultiActionClickListener action 3 checks and applies it), the play icon
 * starts and pauses the countdown, and done moves on once the time is up.
 */
class DurationPickerFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(DurationPickerFragment::class.java)

    var binding: TimerBinding? = null

    /** The duration set in the dialog, and the time left of it. */
    var durationMillis: Long = TimeUnit.MINUTES.toMillis(1)
    var remainingMillis: Long = durationMillis
    var isDurationSet = false

    var isRunning = false
    private var timer: CountDownTimer? = null

    /** The toast for a duration under a minute: the screen's own text, else the built-in one. */
    val invalidDurationMessage: String
        get() {
            val screen = (activity as? TemplateActivity)?.let { it.templateModel?.template?.getOrNull(it.currentStep) }
            val text = screen?.params?.get("${screen.slug}_error").paramsMapToString()
            return text.ifEmpty { getString(R.string.set_duration_error) }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TimerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = (activity as? TemplateActivity)?.getScreenTitle() ?: requireActivity().title
            customToolbar.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            playPauseIcon.setImageResource(R.drawable.ic_play_anim)
            playPauseIcon.setOnClickListener { toggle() }
            timeText.setOnClickListener { if (!isRunning) showDurationDialog() }
            doneButton.visibility = View.GONE
            doneButton.setOnClickListener { (activity as? TemplateActivity)?.goToNextScreen() }
        }
        showRemainingTime()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        isRunning = false
        super.onDestroyView()
        binding = null
    }

    /** The minutes and seconds dialog; its set button hands the fields to the click listener. */
    private fun showDurationDialog() {
        val context = requireContext()
        val dialog = Dialog(context)
        // The duration card: minutes and seconds fields the listener reads, and its set button.
        val fields = ItemCardBinding.inflate(layoutInflater, null, false)
        fields.btnPrimary.setOnClickListener(MultiActionClickListener(fields, this, dialog, 3))
        dialog.setContentView(fields.root)
        dialog.show()
    }

    /** A new duration was set: the countdown starts over from it. */
    fun onDurationSelected() {
        timer?.cancel()
        isRunning = false
        binding?.playPauseIcon?.setImageResource(R.drawable.ic_play_anim)
        binding?.doneButton?.visibility = View.GONE
        showRemainingTime()
    }

    private fun toggle() {
        isRunning = !isRunning
        val icon = binding?.playPauseIcon ?: return
        if (isRunning) {
            timer = object : CountDownTimer(remainingMillis, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingMillis = millisUntilFinished
                    showRemainingTime()
                }

                override fun onFinish() {
                    remainingMillis = 0L
                    onCountdownFinished()
                }
            }.start()
            icon.setImageResource(R.drawable.ic_pause_anim)
        } else {
            timer?.cancel()
            icon.setImageResource(R.drawable.ic_play_anim)
        }
    }

    fun showRemainingTime() {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60
        binding?.timeText?.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    private fun onCountdownFinished() {
        isRunning = false
        showRemainingTime()
        binding?.run {
            playPauseIcon.setImageResource(R.drawable.ic_play_anim)
            doneButton.visibility = View.VISIBLE
        }
    }
}
