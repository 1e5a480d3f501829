package app.ui.listeners2

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.CardRowBinding
import com.dorrino.b2b.activity.TemplateActivity

/**
 * Lists the goal's logs on a template's log screen (kind 0): the logs as rows, newest first; with
 * none, the screen's empty line shows instead.
 */
class TemplateCallback(
    private val binding: CardRowBinding,
    private val fragment: TemplateFragment3,
    private val activity: TemplateActivity,
    private val kind: Int
) : (List<HashMap<String, Any>>?) -> Unit {

    override fun invoke(logs: List<HashMap<String, Any>>?) {
        if (!fragment.isAdded) return
        val list = binding.container as? RecyclerView ?: return
        val empty = binding.includedRow as? View
        if (logs.isNullOrEmpty()) {
            list.visibility = View.GONE
            empty?.visibility = View.VISIBLE
            return
        }
        empty?.visibility = View.GONE
        list.visibility = View.VISIBLE
        list.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        list.adapter = GoalLogRowsAdapter(logs)
    }
}
