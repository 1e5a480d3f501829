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
import com.dorrino.b2b.model.ScreenResult26Model
import com.dorrino.b2b.utils.LogHelper

/**
 * A template screen whose answer is saved as a dated result (ScreenResult26Model). In a goal or
 * log flow the result waits ([resultPending]) for the goal's latest log entry and is handled when
 * that arrives; otherwise it is saved at once and the template goes on.
 */
class CustomFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(CustomFragment::class.java)

    var binding: ActionScreenBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val goalsViewModelLazy: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** Set while a result waits for the goal's latest log entry. */
    var resultPending = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ActionScreenBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                customToolbar.heading.text = act.getScreenTitle()
                customToolbar.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                continueButton.setOnClickListener { act.goToNextScreen() }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (goalsViewModelLazy.isInitialized()) {
            goalsViewModelLazy.value.dayCount.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    /** Keeps [result] in the template's data under [key], for the screens that follow. */
    fun saveResult(key: String, result: ScreenResult26Model) {
        act.templateData[key] = result
    }

    /**
     * The goal's latest log entry arrived for a pending result: the logged result (when there is
     * one) is kept under [key]; the template then goes on.
     */
    fun handleResult(key: String, result: ScreenResult26Model?) {
        if (result != null) saveResult(key, result)
        act.goToNextScreen()
    }

    /** Passes each value of a goal's live data (log count) on to [action]. */
    class ObserverWrapper(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
