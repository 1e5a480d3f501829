package app.ui.listeners2

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.TimePickScreenBinding
import app.ui.callbacks.ViewClickHandler
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * A template step that records when the user did the goal's activity: the chosen time (a tap
 * changes it), then done (ViewClickHandler case 26) updates the goal with the time spent and the
 * counter of this step.
 */
class TimedSubmitFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TimedSubmitFragment::class.java)

    var binding: TimePickScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val goalsViewModel: Lazy<FirestoreGoalsViewModel> = createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /** The chosen time. */
    val calendar: Calendar = Calendar.getInstance()

    /** The chosen time in seconds, set on done. */
    var timeSpent: Long = 0L

    /** Which of the goal's predefined counters this step counts, and how many it needs. */
    var predefinedCounterIndex = 0
    var totalCount = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = TimePickScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"])
            predefinedCounterIndex = paramsMapToString(params["counter_index"]).toIntOrNull() ?: 0
            totalCount = paramsMapToString(params["total_count"]).toIntOrNull() ?: 0
            showTime()
            screen.timeText.setOnClickListener {
                TimePickerDialog(requireActivity(), { _, hour, minute ->
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                    showTime()
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.doneButton.setOnClickListener(ViewClickHandler(this, 26))
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun showTime() {
        binding?.timeText?.text = SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(calendar.time)
    }

    /** Passes the goal saved by done on to [action]. */
    class TimedSubmitObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
