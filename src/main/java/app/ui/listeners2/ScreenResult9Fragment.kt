package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ResultScreenBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult9Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's list result (ScreenResult9Model): the template's "list" as rows. Save fetches the
 * goal (EventResultHandler kind 3): a result opened from the log is saved as it is, a goal that
 * logs result_9 while the screen is in the background waits for its latest log
 * (waitingForGoal), any other saves a new result.
 */
class ScreenResult9Fragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ScreenResult9Fragment::class.java)

    var binding: ResultScreenBinding? = null

    val act: TemplateActivity get() = requireActivity() as TemplateActivity

    /** Set while the goal's latest log is awaited. */
    var waitingForGoal = false

    private val goalsViewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    private fun items(): ArrayList<String> =
        ArrayList((act.templateData["list"] as? List<*>)?.map { it?.toString() ?: "" } ?: emptyList())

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
            items().forEach { text -> screen.listContainer.addView(QuicksandTextView(requireContext()).apply { this.text = text }) }
            screen.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener {
                val label = act.templateModel?.label
                if (label == null) {
                    act.finishTemplate()
                } else {
                    goalsViewModel.goalResultEvent.observe(viewLifecycleOwner, Observer(EventResultHandler(3, this, label, goalsViewModel)::invoke))
                    goalsViewModel.fetchIndividualGoal(label)
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        goalsViewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    /** Saves the list as the goal's log [result] (its date kept) and ends the template. */
    fun saveResult(goalId: String, result: ScreenResult9Model) {
        waitingForGoal = false
        result.list = items()
        goalsViewModel.addGoalLog(hashMapOf<String, Any>("date" to result.date, "list" to result.list), goalId)
        act.finishTemplate()
    }
}
