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
 * A template's result step: the user's answers (the template's "list") as rows under the screen's
 * title. Save adds them as a log of the template's goal (its label); once the goal reports the log
 * count (ActionDispatcher kind 11) the loader goes, the template moves on and the count is the
 * result. A template without a goal moves on at once.
 */
class TemplateResultFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateResultFragment::class.java)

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
            act.getScreenTitle()?.let { screen.titleText.text = it }
            val answers = (act.templateData["list"] as? List<*>)?.map { paramsMapToString(it) } ?: emptyList()
            answers.forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener { saveResult(answers) }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** Logs [answers] to the template's goal; the goal's answer moves the template on. */
    private fun saveResult(answers: List<String>) {
        val goalId = act.templateModel?.label
        if (goalId == null) {
            act.goToNextScreen()
            return
        }
        act.setLoading(true)
        // A count left from an earlier save would be taken as this one's answer.
        goalsViewModel.selectedDayIndex.value = null
        goalsViewModel.selectedDayIndex.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 11)))
        goalsViewModel.addGoalLog(hashMapOf("date" to Utils.getTimeInSeconds(), "list" to ArrayList(answers)), goalId)
    }

    override fun onDestroyView() {
        goalsViewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }
}
