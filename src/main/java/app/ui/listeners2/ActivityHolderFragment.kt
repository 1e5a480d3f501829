package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ActionScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * A template's closing screen for the activity's table of answers: the user logs the result to
 * their goal (or removes the log again) from here. Back leaves the activity; the continue button
 * moves the template on.
 */
class ActivityHolderFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ActivityHolderFragment::class.java)

    var binding: ActionScreenBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                customToolbar.heading.text = act.getScreenTitle()
                customToolbar.backButton.setOnClickListener { handleBack() }
                continueButton.setOnClickListener { handleContinue() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (viewModel.isInitialized()) {
            viewModel.value.dayCount.removeObservers(viewLifecycleOwner)
            viewModel.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    /** Back leaves the template activity. */
    fun handleBack() {
        act.exitActivity()
    }

    /** Continue: the template goes on to its next screen. */
    fun handleContinue() {
        act.goToNextScreen()
    }

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class ObserverCallback(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
