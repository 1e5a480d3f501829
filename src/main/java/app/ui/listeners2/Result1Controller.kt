package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.DualButtonBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.utils.LogHelper
import kotlin.jvm.internal.Ref

/**
 * The result screen of a ScreenResult1 template step: the result's title, which the user may
 * change, and the save button (TitleSaveClickListener) that logs the result to the template's goal
 * in a template that logs, or else moves on.
 */
class Result1Controller : BaseFragment() {
    val TAG: String = LogHelper.makeLogTag(Result1Controller::class.java)

    var binding: DualButtonBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val goalsViewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DualButtonBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            val result = act.templateData[RESULT_KEY] as? ScreenResult1Model
                ?: ScreenResult1Model(System.currentTimeMillis()).also { act.templateData[RESULT_KEY] = it }
            b.titleText.text = result.headings.firstOrNull() ?: act.getScreenTitle()
            // Saving logs the result only in a template that logs to a goal.
            val saveRef = Ref.BooleanRef().apply { element = act.isLogFlow }
            val key = act.templateModel?.label ?: ""
            b.primaryButton.setOnClickListener(TitleSaveClickListener(saveRef, result, b, this, key))
        } catch (e: Exception) {
            LogHelper.e(TAG, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (goalsViewModel.isInitialized()) {
            goalsViewModel.value.dayCount.removeObservers(viewLifecycleOwner)
            goalsViewModel.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class Result1ControllerObserver(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }

    companion object {
        const val RESULT_KEY = "result_1"
    }
}
