package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.LogResultBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The screen of a goal's logged results: the goal's log entries are fetched and handed to the
 * result renderers (which fill the title and the results list by the template's result type);
 * a loading view shows meanwhile. Back returns to the screen before.
 */
class ActivityBackFragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ActivityBackFragment::class.java)

    var binding: LogResultBinding? = null

    /** The goals view model shared with the host activity; created on first use. */
    val viewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    /** The goal's log entries, oldest first, as the store returns them. */
    val logs = ArrayList<HashMap<String, Any>>()

    /** The log entries, as the renderers of each result type read them. */
    val resultMap: ArrayList<HashMap<String, Any>>
        get() = logs
    val resultData: ArrayList<HashMap<String, Any>>
        get() = logs
    val result21MapList: ArrayList<HashMap<String, Any>>
        get() = logs
    val result9Map: ArrayList<HashMap<String, Any>>
        get() = logs

    /** The letters logged (gratitude template): the log entries. */
    val letters: List<HashMap<String, Any>>?
        get() = logs.takeIf { it.isNotEmpty() }

    /** Set when the goal keeps its result as one list entry (list_result_18). */
    var isListResultGoal = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return LogResultBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run {
                customToolbar.heading.text = act.getScreenTitle()
                customToolbar.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
                includedRow.layoutManager = LinearLayoutManager(requireContext())
            }
            act.templateModel?.label?.let { goalId -> loadGoalEntries(goalId, ArrayList()) }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    override fun onDestroyView() {
        if (viewModel.isInitialized()) {
            viewModel.value.goalLogsLiveData.removeObservers(viewLifecycleOwner)
            viewModel.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
    }

    /** Shows or hides the loading view. */
    fun setLoading(loading: Boolean) {
        binding?.loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLoading(loading: Boolean) = setLoading(loading)

    /**
     * Fetches the log entries of [goalId]: they are kept in [logs], and the text of each entry
     * (its "value") is added to [entries].
     */
    fun loadGoalEntries(goalId: String, entries: ArrayList<String>) {
        setLoading(true)
        val goals = viewModel.value
        goals.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        goals.goalLogsLiveData.observe(viewLifecycleOwner) { result ->
            logs.clear()
            result?.let { logs.addAll(it) }
            logs.forEach { entry -> (entry["value"] as? String)?.let { entries.add(it) } }
            setLoading(false)
        }
        goals.fetchIndividualGoalLogs(goalId)
    }

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class ObserverCallback(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
