package app.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.journal.ui.ActionDispatcher
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The last step of a template: the step's title and closing texts ("content"). Done logs the
 * completed visit to the template's goal (its label); once the goal reports the log count
 * (ActionDispatcher kind 14) the loader goes, the flow moves on and the count is the result. A
 * template without a goal moves on at once.
 */
class TemplateEndFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateEndFragment::class.java)

    var binding: ItemMenuBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    private val goalsViewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ItemMenuBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            screen.titleText.text = paramsMapToString(params["title"] ?: act.getScreenTitle())
            val texts = params["content"] as? List<*> ?: listOfNotNull(params["content"])
            texts.forEach { text ->
                screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = paramsMapToString(text) })
            }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { logCompletion() }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Logs the completed visit, with the answers the screens kept, to the template's goal. */
    private fun logCompletion() {
        val goalId = act.templateModel?.label
        if (goalId == null) {
            act.goToNextScreen()
            return
        }
        act.setLoading(true)
        // A count left from an earlier save would be taken as this one's answer.
        goalsViewModel.selectedDayIndex.value = null
        goalsViewModel.selectedDayIndex.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 14)))
        val log = hashMapOf<String, Any?>("date" to Utils.getTimeInSeconds(), "completed" to true)
        act.templateData["list"]?.let { log["list"] = it }
        goalsViewModel.addGoalLog(log, goalId)
    }

    override fun onDestroyView() {
        goalsViewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }
}
