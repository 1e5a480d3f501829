package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultActionBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The result screen of the s145/s148 templates: the answer the user gave, with a button that logs
 * it to their goal (a second press removes the log again) and a header menu. Back returns to the
 * template's previous screen.
 */
class ActivityBackFragment2 : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ActivityBackFragment2::class.java)

    var binding: ResultActionBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModelLazy: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ResultActionBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                title.text = act.getScreenTitle()
                body.text = act.templateData["data"]?.toString() ?: ""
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

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class LiveDataObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
