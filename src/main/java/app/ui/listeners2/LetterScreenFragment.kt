package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.callbacks2.ClickDispatcher7
import app.callbacks2.ClickRouter
import app.dashboard.listeners.ObservedResultHandler
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.LetterScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult13Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.paramsMapToString

/**
 * A letter-writing template step (result 13). The template's goal is fetched (EventHandler kind
 * 0): outside a goal or edit flow, or for a goal without letters, the letter opens as a new one;
 * a goal that keeps letters first gives its latest one (ObservedResultHandler kind 2,
 * handleGoalResult), which the letter continues. Continue is ClickRouter kind 24, back
 * ClickDispatcher7 kind 20.
 */
class LetterScreenFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(LetterScreenFragment::class.java)

    var binding: LetterScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    val viewModel: FirestoreGoalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = LetterScreenBinding.inflate(inflater, container, false)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val params = act.templateModel?.template?.getOrNull(act.currentStep)?.params ?: hashMapOf<String, Any>()
            act.getScreenTitle()?.let { screen.titleText.text = it }
            screen.promptText.text = paramsMapToString(params["letter_prompt"])
            screen.letterField.visibility = View.GONE
            screen.backButton.setOnClickListener(ClickDispatcher7(this, 20))
            screen.continueButton.setOnClickListener(ClickRouter(this, 24))
            val label = act.templateModel?.label
            if (label == null) {
                openLetter("", ScreenResult13Model(Utils.getTimeInSeconds()))
                return
            }
            viewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(ObservedResultHandler(2, this, label)::invoke))
            viewModel.goalResultEvent.observe(viewLifecycleOwner, Observer(EventHandler(this, viewModel, label, ScreenResult13Model(Utils.getTimeInSeconds()))::invoke))
            viewModel.fetchIndividualGoal(label)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** Shows the letter field for [model], kept as the template's "data" for the goal [goalId]. */
    fun openLetter(goalId: String, model: ScreenResult13Model) {
        act.templateData["data"] = model
        act.templateData["letter_goal_id"] = goalId
        binding?.letterField?.visibility = View.VISIBLE
    }

    /** The goal's latest letter arrived: the letter continues it (same date). */
    fun handleGoalResult(goalId: String, latest: ScreenResult13Model) = openLetter(goalId, ScreenResult13Model(latest.date))
}
