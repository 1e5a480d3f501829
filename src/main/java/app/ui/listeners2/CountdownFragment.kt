package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.TimerBinding
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.CustomActivity
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A timed template screen: the user does the activity while a countdown runs (the arguments'
 * "duration_millis", a minute when unset). The play/pause icon starts and pauses it; when the time
 * is up the done button shows and closes the screen.
 */
class CountdownFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(CountdownFragment::class.java)

    var binding: TimerBinding? = null

    /** Whether the countdown runs. */
    var isRunning = false

    /** The running countdown; null before the first start. */
    var timer: CountdownTimerImpl? = null

    /** The time left, in milliseconds. */
    var remainingMillis: Long = TimeUnit.MINUTES.toMillis(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getLong("duration_millis", 0L)?.takeIf { it > 0L }?.let { remainingMillis = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return TimerBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            customToolbar.heading.text = requireActivity().title
            customToolbar.backButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
            playPauseIcon.setImageResource(R.drawable.ic_play_anim)
            playPauseIcon.setOnClickListener { toggle() }
            doneButton.visibility = View.GONE
            doneButton.setOnClickListener { (activity as? CustomActivity)?.closeScreen() }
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

    private fun toggle() {
        isRunning = !isRunning
        val icon = binding?.playPauseIcon ?: return
        if (isRunning) {
            timer = CountdownTimerImpl(this, remainingMillis)
            timer?.start()
            icon.setImageResource(R.drawable.ic_pause_anim)
        } else {
            timer?.cancel()
            icon.setImageResource(R.drawable.ic_play_anim)
        }
    }

    /** Shows the time left as minutes and seconds. */
    fun showRemainingTime() {
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingMillis) % 60
        binding?.timeText?.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
    }

    /** The time is up: the countdown stops and the done button shows. */
    fun onCountdownFinished() {
        isRunning = false
        showRemainingTime()
        binding?.run {
            playPauseIcon.setImageResource(R.drawable.ic_play_anim)
            doneButton.visibility = View.VISIBLE
        }
    }
}
