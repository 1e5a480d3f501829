package app.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.journal.ui.ActionDispatcher
import base.BaseFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult23Model
import com.dorrino.b2b.utils.LogHelper

/**
 * A template's to-do result step (result_23): the to-dos of the goal's latest log ("list" of
 * date, task and state), each a row with a check box that is ticked when the to-do is in the
 * step's completed state (ActionDispatcher kind 18 draws them; a row's click or check box sets
 * the state). Continue keeps the to-dos ("result_23") and shows the next screen.
 */
class ScreenResultFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(ScreenResultFragment::class.java)

    var binding: TaskListBinding? = null

    /** The to-dos shown, as the latest log held them. */
    var tasks: ArrayList<ScreenResult23Model> = ArrayList()

    private val goalsViewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The state of a done to-do: the step's "completed_state" (1 when not given). */
    val completedState: Long
        get() {
            val host = activity as? TemplateActivity ?: return 1L
            return (host.templateModel?.template?.getOrNull(host.currentStep)?.params?.get("completed_state") as? Number)?.toLong() ?: 1L
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screen = TaskListBinding.inflate(inflater)
        binding = screen
        return screen.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val screen = binding ?: return
            val activity = activity as TemplateActivity
            activity.getScreenTitle()?.let { screen.titleText.text = it }
            screen.continueButton.setText(R.string.template_continue)
            screen.continueButton.setOnClickListener {
                activity.templateData["result_23"] = tasks
                activity.goToNextScreen()
            }
            val goalId = activity.templateModel?.label ?: return
            goalsViewModel.latestLogEvent.observe(viewLifecycleOwner, Observer(ActionDispatcher(this, 18)))
            goalsViewModel.fetchLatestGoalLogEntry(goalId, true)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onDestroyView() {
        goalsViewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }
}
