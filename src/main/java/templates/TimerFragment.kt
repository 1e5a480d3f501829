package templates

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.callbacks2.ClickDispatcher7
import com.dorrino.b2b.R

/**
 * A countdown timer step: the time left, and a button that starts and stops it. A tap on the time
 * (ClickDispatcher7's timer case) opens the duration editor while the timer is stopped, or shows
 * [message] while it runs.
 */
class TimerFragment : Fragment() {

    /** The timer's length in milliseconds; 5 minutes unless the template sets another. */
    var duration: Long = DEFAULT_DURATION

    /** Milliseconds left of the running (or paused) countdown. */
    var remaining: Long = DEFAULT_DURATION

    /** Start and stop taps so far: even while stopped, odd while running. */
    var count = 0

    /** True while the countdown runs. */
    var flag = false

    /** Shown when the duration is tapped while the timer runs. */
    var message: String = ""

    private var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        duration = arguments?.getLong(ARG_DURATION, DEFAULT_DURATION) ?: DEFAULT_DURATION
        remaining = duration
        message = getString(R.string.timer_stop_to_edit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.countdown_timer_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.timer_time).setOnClickListener(ClickDispatcher7(this, TIMER_CASE))
        view.findViewById<View>(R.id.timer_toggle).setOnClickListener {
            count++
            flag = count % 2 == 1
            refresh()
        }
        refresh()
    }

    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    /** Starts or stops the countdown as [flag] says and shows the time left. */
    fun refresh() {
        timer?.cancel()
        timer = null
        if (flag && remaining > 0) {
            timer = object : CountDownTimer(remaining, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    remaining = millisUntilFinished
                    showTime()
                }

                override fun onFinish() {
                    remaining = 0
                    flag = false
                    if (count % 2 == 1) count++
                    showTime()
                    showToggle()
                }
            }.start()
        }
        if (!flag && count % 2 == 1) count++
        showTime()
        showToggle()
    }

    /** A new duration was picked: the countdown starts over from it. */
    fun setNewDuration(millis: Long) {
        duration = millis
        remaining = millis
        refresh()
    }

    private fun showTime() {
        val seconds = (remaining + 999) / 1000
        view?.findViewById<TextView>(R.id.timer_time)?.text =
            getString(R.string.timer_time, (seconds / 60).toInt(), (seconds % 60).toInt())
    }

    private fun showToggle() {
        view?.findViewById<TextView>(R.id.timer_toggle)?.setText(if (flag) R.string.timer_stop else R.string.timer_start)
    }

    companion object {
        const val ARG_DURATION = "duration"
        const val DEFAULT_DURATION = 5 * 60 * 1000L

        /** ClickDispatcher7 runs its timer case for any case index above 28. */
        const val TIMER_CASE = 29
    }
}
