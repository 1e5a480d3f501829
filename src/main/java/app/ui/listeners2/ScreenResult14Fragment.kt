/*
 * Lists the goal's logs and logs this visit's result. On view creation it takes or creates the
 * visit's ScreenResult14Model in templateData, then observes the shared view model's log list
 * (DashboardListLambda kind 1) and its goal events (ScreenResultEventHandler), and then requests
 * the logs. The log button shows loading and fetches the goal; the handler then works with the
 * result, the label and this fragment.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.library.ui.DashboardListLambda
import app.ui.binding2.FragmentScreenResult14Binding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.ScreenResult14Model
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent

/**
 * The ScreenResult14 result screen: the results logged to the template's goal so far
 * (DashboardListLambda kind 1), and the log button, which loads the goal and adds this visit's
 * result to it, or removes it again once logged (ScreenResultEventHandler).
 */
open class ScreenResult14Fragment : BaseFragment() {
    private val logTag: String = LogHelper.makeLogTag(ScreenResult14Fragment::class.java)

    private var binding: FragmentScreenResult14Binding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** Set when this visit's result was added to, or removed from, the goal. */
    var goalLogAdded = false
    var goalLogRemoved = false

    private val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentScreenResult14Binding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            // The template's label keys both the goal and its logs.
            val key = act.templateModel?.label ?: ""
            // The result is created once, stamped with the current time in milliseconds, and
            // stored under RESULT_KEY, so a recreated view reuses the same result.
            val result = act.templateData[RESULT_KEY] as? ScreenResult14Model
                ?: ScreenResult14Model(System.currentTimeMillis()).also { act.templateData[RESULT_KEY] = it }
            val showLogs = DashboardListLambda(b, this, act, 1)
            viewModel.goalLogsLiveData.observe(viewLifecycleOwner, Observer { showLogs.invoke(it) })
            val handler = ScreenResultEventHandler(act, viewModel, key, result, this)
            // The event arrives untyped; it is cast to the pair type the handler takes, and null
            // events are skipped.
            viewModel.goalResultEvent.observe(viewLifecycleOwner, Observer { event ->
                @Suppress("UNCHECKED_CAST")
                if (event != null) handler.invoke(event as SingleUseEvent<Pair<Any?, FirestoreGoal?>>)
            })
            b.logButton.setOnClickListener {
                act.toggleLoading(true)
                viewModel.fetchIndividualGoal(key)
            }
            // Requested after both observers are attached.
            viewModel.fetchIndividualGoalLogs(key)
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    /**
     * The observers are removed before super, while viewLifecycleOwner is still available; the
     * binding is cleared last.
     */
    override fun onDestroyView() {
        viewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }

    companion object {
        const val RESULT_KEY = "result_14"
    }
}
