package app.library.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.LogResultBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity

/**
 * A template's log screen: shows the results the template collected (by result type) once its
 * callbacks have loaded them; back returns to the screen before it.
 */
class ActivityBackFragment : BaseFragment() {
    internal val logTag = "ActivityBackFragment"

    // The template's collected results, read by the callback that renders this screen's type.
    internal var resultMap: HashMap<String, Any?> = HashMap()
    internal var resultData: HashMap<String, Any?> = HashMap()
    internal var result9Map: HashMap<String, Any?> = HashMap()
    internal var result21MapList: ArrayList<HashMap<String, Any?>> = ArrayList()
    internal var letters: List<Any?>? = null
    internal var isListResultGoal = false
    private var loadingView: ProgressBar? = null

    /** The log screen's views: its title (textView), the results list (includedRow) and the loading view. */
    var binding: LogResultBinding? = null

    /** The goals view model shared with the host activity; the log handlers add and remove logs through it. */
    val viewModel: Lazy<FirestoreGoalsViewModel> = activityViewModels()

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val logBinding = LogResultBinding.inflate(inflater, container, false)
        binding = logBinding
        loadingView = logBinding.loadingView
        logBinding.customToolbar.heading.text = act.getScreenTitle()
        logBinding.customToolbar.backButton.setOnClickListener { act.onBackPressedDispatcher.onBackPressed() }
        logBinding.includedRow.layoutManager = LinearLayoutManager(inflater.context)
        return logBinding.root
    }

    override fun onDestroyView() {
        if (viewModel.isInitialized()) {
            viewModel.value.selectedDayIndex.removeObservers(viewLifecycleOwner)
            viewModel.value.dayCount.removeObservers(viewLifecycleOwner)
        }
        super.onDestroyView()
        binding = null
        loadingView = null
    }

    fun setLoading(loading: Boolean) {
        loadingView?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun showLoading(loading: Boolean) = setLoading(loading)

    fun showProgress(loading: Boolean) = setLoading(loading)

    // Fills list with the goal's logged entries, in the order they were saved.
    fun loadGoalEntries(goalId: String, list: ArrayList<String>) {
        @Suppress("UNCHECKED_CAST")
        val entries = act.templateData[goalId] as? List<Any?> ?: return
        entries.filterIsInstance<String>().forEach { list.add(it) }
    }

    /** Passes each value of a goal's live data (log count, day index) on to [action]. */
    class ObserverCallback(private val action: (Any?) -> Any?) : Observer<Any?> {
        override fun onChanged(value: Any?) {
            action(value)
        }
    }
}
