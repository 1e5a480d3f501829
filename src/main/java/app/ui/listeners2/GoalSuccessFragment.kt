package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher6
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * The end of a template: what the user wrote (the template's "headings" and "list") is saved as
 * the goal's log (ScreenResult1Model). The goal is fetched first (ResultObserver kind 2); a goal
 * already holding result_1 logs is fetched again before saving (goalFetchPending). Done leaves
 * the template: back to the goals screen when it was opened from there.
 */
class GoalSuccessFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(GoalSuccessFragment::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** Set while the goal is fetched again before the result is saved. */
    var goalFetchPending = false

    private val goalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private fun texts(key: String): ArrayList<String> =
        ArrayList((act.templateData[key] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = ResultScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            act.getScreenTitle()?.let { screen.titleText.text = it }
            texts("list").forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener(ClickDispatcher6(this, 12))
            screen.continueButton.setOnClickListener {
                if (act.hasIntentExtra("source", "goals")) act.returnToGoals() else act.finishTemplate()
            }
            val label = act.templateModel?.label ?: return
            goalsViewModel.goalResultEvent.observe(viewLifecycleOwner, Observer(ResultObserver(this, goalsViewModel, label, 2)::invoke))
            goalsViewModel.fetchIndividualGoal(label)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        goalsViewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** Saves the template's texts as the goal's log [result]. */
    fun saveResult(goalId: String, result: ScreenResult1Model) {
        goalFetchPending = false
        result.list = texts("list")
        result.headings = texts("headings")
        goalsViewModel.addGoalLog(hashMapOf<String, Any>("date" to result.date, "list" to result.list, "headings" to result.headings), goalId)
    }
}
