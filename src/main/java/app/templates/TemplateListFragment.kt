package app.templates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.callbacks2.ClickDispatcher2
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.ItemMenuBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.paramsMapToString
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * A template's list of what was logged to its goal (the goal's logs, each log's "list" entries as
 * rows). Continue (ClickDispatcher2) brings the list up to date if it is stale and opens the next
 * screen; a result handled elsewhere (ActionDispatcher kind 15) refreshes it.
 */
class TemplateListFragment : BaseFragment() {

    val logTag = LogHelper.makeLogTag(TemplateListFragment::class.java)

    var binding: ItemMenuBinding? = null

    /** Set when the goal's logs changed since the list was drawn. */
    var needsRefresh: Boolean = false

    val hostActivity: TemplateActivity get() = requireActivity() as TemplateActivity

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
            hostActivity.getScreenTitle()?.let { screen.titleText.text = it }
            goalsViewModel.goalLogsLiveData.observe(viewLifecycleOwner) { logs -> if (logs != null) showLogs(logs) }
            screen.backButton.setOnClickListener { hostActivity.onBackPressedDispatcher.onBackPressed() }
            screen.continueButton.setOnClickListener(ClickDispatcher2(this, CONTINUE_SELECTOR))
            refresh()
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    override fun onResume() {
        super.onResume()
        if (needsRefresh) {
            needsRefresh = false
            refresh()
        }
    }

    /** Fetches the goal's logs again; the rows are drawn when they arrive. */
    fun refresh() {
        val goalId = (activity as? TemplateActivity)?.templateModel?.label ?: return
        goalsViewModel.fetchIndividualGoalLogs(goalId)
    }

    /** The goal's logs changed: the list is fetched again now, or when the screen is next shown. */
    fun refreshScreen() {
        if (isResumed && binding != null) {
            needsRefresh = false
            refresh()
        } else {
            needsRefresh = true
        }
    }

    private fun showLogs(logs: List<HashMap<String, Any>>) {
        val container = binding?.listContainer ?: return
        container.removeAllViews()
        logs.forEach { log ->
            val entries = log["list"] as? List<*> ?: listOfNotNull(log["data"])
            entries.forEach { entry ->
                container.addView(QuicksandTextView(requireContext()).apply { text = paramsMapToString(entry) })
            }
        }
    }

    override fun onDestroyView() {
        goalsViewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** ClickDispatcher2's selector for this screen (its last branch). */
        private const val CONTINUE_SELECTOR = 29
    }
}
