package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.SessionResultBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils

/**
 * The closing screen of a template session: it shows what the user answered and logs it to the
 * goal (a second request removes the log again); the middle row's options icon opens the
 * session's menu. Opened from the goals screen, back returns there.
 */
class BackNavigationFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(BackNavigationFragment::class.java)

    var binding: SessionResultBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The session's answers as logged to the goal: the time and the template's values. */
    val screenResult: HashMap<String, Any?> = HashMap()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return SessionResultBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val host = requireTemplateActivity()
            screenResult.clear()
            screenResult["date"] = Utils.getTimeInSeconds()
            screenResult.putAll(host.templateData)
            binding?.run {
                title.text = host.getScreenTitle()
                layoutMiddle.title.text = host.templateModel?.activityDescription ?: ""
                body.text = (host.templateData["list"] as? List<*>)?.joinToString("\n") ?: ""
                doneButton.setOnClickListener { host.goToNextScreen() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (viewModelLazy.isInitialized()) {
            viewModelLazy.value.dayCount.removeObservers(viewLifecycleOwner)
            viewModelLazy.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    fun requireTemplateActivity(): TemplateActivity = requireActivity() as TemplateActivity

    fun requireHostActivity(): TemplateActivity = requireTemplateActivity()

    fun hostActivity(): TemplateActivity = requireTemplateActivity()

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class ObserverWrapper(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
