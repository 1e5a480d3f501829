package app.ui.listeners2

import android.view.View
import androidx.lifecycle.Observer
import app.ui.binding2.CardItemBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shows the goal's logs on a template's card (kind 0): how many there are and the newest one (its
 * date and texts); with none, the card's log lines are hidden.
 */
class TemplateLogHandler(
    private val binding: CardItemBinding,
    private val fragment: TemplateFragment6,
    private val activity: TemplateActivity,
    private val kind: Int
) : Observer<List<HashMap<String, Any>>?> {

    override fun onChanged(value: List<HashMap<String, Any>>?) {
        if (!fragment.isAdded) return
        val logs = value.orEmpty()
        val count = binding.value as? QuicksandTextView
        val latest = binding.footer as? QuicksandTextView
        if (logs.isEmpty()) {
            count?.visibility = View.GONE
            latest?.visibility = View.GONE
            return
        }
        count?.visibility = View.VISIBLE
        latest?.visibility = View.VISIBLE
        count?.text = logs.size.toString()
        val newest = logs.maxByOrNull { (it["date"] as? Number)?.toLong() ?: 0L } ?: return
        latest?.text = GoalLogRowsAdapter.describe(newest)
    }
}
