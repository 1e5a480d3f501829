package app.library.log

import android.view.View
import android.widget.ProgressBar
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

    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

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
}
