/*
 * Lets the user pick a bedtime for the current template step, titled from s92b_title. The picked
 * time is held in a Ref handed to the Done listener, which therefore sees the latest pick. The
 * time text opens a 12-hour TimePickerDialog whose result updates the Ref and redraws the text.
 * Failures during setup are only logged.
 */
package app.ui.listeners2

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding2.TimePickScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * A sleep template step that asks for the time the user goes to sleep (s92-b). Done (tracker ActionClickListener) keeps its time of day as the template's sleep_time and opens the wake-up step (SleepScreenFragment); back (ClickDispatcher2 kind 4) leaves.
 */
class SleepTimeFragment : BaseFragment() {

    val TAG = LogHelper.makeLogTag(SleepTimeFragment::class.java)

    var binding: TimePickScreenBinding? = null

    /** The chosen time; starts at the one saved earlier, else now. */
    private val calendar = Ref.ObjectRef<Calendar>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = TimePickScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            val params = activity.templateModel?.template?.getOrNull(activity.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["s92b_title"])
            // Cloning the stored sleep_time keeps it unchanged until Done. With none stored, or a
            // value of another type, the current time is used.
            calendar.element = (activity.templateData["sleep_time"] as? Calendar)?.clone() as? Calendar ?: Calendar.getInstance()
            showTime()
            screen.timeText.setOnClickListener {
                TimePickerDialog(requireActivity(), { _, hour, minute ->
                    calendar.element.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.element.set(Calendar.MINUTE, minute)
                    showTime()
                }, calendar.element.get(Calendar.HOUR_OF_DAY), calendar.element.get(Calendar.MINUTE), false).apply {
                    setTitle("Select Time")
                }.show()
            }
            screen.backButton.setOnClickListener(ClickDispatcher2(this, 4))
            // Passing the Ref lets the listener read the value current at the tap.
            screen.doneButton.setOnClickListener(app.tracker.view.ActionClickListener(calendar, activity, this, 6))
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showTime() {
        // Shows hour, minute and an English AM/PM marker, e.g. 23:30 becomes 11:30 PM.
        binding?.timeText?.text = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.element.time)
    }
}
