/*
 * Lists results as a timeline, with a time and two title/content rows per item and a day label
 * shown once per day. The "today" reference is a Calendar taken when the adapter is built, so
 * labels are measured against that moment rather than the current time. shownLabels is shared
 * across binds: the first position bound for a label claims it, and later positions with the same
 * label hide their label view.
 */
package torlelor

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ConfigParser
import app.adapters.JoinHelper
import app.adapters.ViewAndBundleAdapter
import app.compose.ComposeCompositionLocal
import app.compose.FragmentTransactionHelper
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult31Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar

class ScreenResultTimelineAdapter(
    goalList: ArrayList<ScreenResult31Model>,
    @JvmField val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField var items: ArrayList<ScreenResult31Model> = ArrayList()
    /**
     * Captured at construction and never refreshed, so an adapter kept for a long time keeps
     * comparing items against that earlier moment.
     */
    @JvmField val calendar: Calendar = Calendar.getInstance()
    /**
     * Maps a label text or day key to the position allowed to show it. Entries are never removed.
     */
    @JvmField val shownLabels: HashMap<String, Int> = HashMap()

    init {
        items = goalList
        ConfigParser.clearCalendarFields(calendar, 11, 9, 12, 10)
        // Calendar fields 13 and 14 (SECOND and MILLISECOND) are cleared, matching what
        // onBindViewHolder clears on each item's calendar.
        calendar.clear(13)
        calendar.clear(14)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val screenResultTimelineViewHolder = holder as ScreenResultTimelineViewHolder
        val model = items[position]
        val calendar = Calendar.getInstance()
        val date = model.date
        val millisPerSecond = 1000L
        // A fresh Calendar is made per bind, set from model.date in seconds, and then has the same
        // fields cleared as the reference calendar.
        calendar.timeInMillis = date * millisPerSecond
        calendar.clear(11)
        calendar.clear(9)
        ConfigParser.clearCalendarFields(calendar, 12, 10, 13, 14)
        val today = this.calendar
        // elapsed is in seconds. For example, an item 3600 seconds before the reference gives
        // 3600, which is under 86400, so it is labelled Today. A future item gives a negative
        // value and also lands in this branch.
        val elapsed = (today.timeInMillis - calendar.timeInMillis) / millisPerSecond
        val labels = shownLabels
        val labelView = screenResultTimelineViewHolder.labelView
        // A recycled row may come with the label hidden for the item it showed before.
        labelView.visibility = View.VISIBLE
        if (elapsed < 86400L) {
            // getOrPut stores this position only if no row has claimed Today yet. If items 0 and 1
            // are both today and 0 binds first, 0 shows Today and 1 hides its label, since the
            // stored 0 differs from 1.
            if (labels.getOrPut("Today") { position } != position) {
                // 8 is View.GONE, so the label takes no space in the row.
                labelView.visibility = 8
            } else {
                labelView.text = "Today"
            }
        } else {
            val elapsed2 = (today.timeInMillis - calendar.timeInMillis) / millisPerSecond
            // Values from 86400 up to, but not including, 172800 seconds count as Yesterday.
            if (86400L <= elapsed2 && elapsed2 < 172800L) {
                if (labels.getOrPut("Yesterday") { position } != position) {
                    labelView.visibility = 8
                } else {
                    labelView.text = "Yesterday"
                }
            } else {
                // Older items are grouped by calendar day, and this day key, not the shown text,
                // identifies the day in shownLabels.
                val dayKey = DateFormat.format("ddMMMMyy", calendar).toString()
                if (labels.getOrPut(dayKey) { position } != position) {
                    labelView.visibility = 8
                } else {
                    val itemDate = FragmentTransactionHelper.toDate(model.date * millisPerSecond)
                    val month = ComposeCompositionLocal.formatDate("MMM", itemDate)
                    // The label shows the day, then a space, then the month.
                    JoinHelper.setJoinedText(ComposeCompositionLocal.formatDate("dd", itemDate), ' ', month, labelView)
                }
            }
        }
        val time = DateFormat.format("HH:mm", model.date * millisPerSecond).toString()
        screenResultTimelineViewHolder.timeView.text = time
        val context = this.context
        val inflater = LayoutInflater.from(context)
        val container: ViewGroup = screenResultTimelineViewHolder.container
        // Rows from the holder's previous item are removed before the two new rows are inflated
        // and added.
        container.removeAllViews()
        val nameRow = inflater.inflate(R.layout.item_screen_result_timeline_row, container, false)
        (nameRow.findViewById<View>(R.id.item_title) as QuicksandTextView).text = "Person with Shared Identity"
        (nameRow.findViewById<View>(R.id.item_content) as QuicksandTextView).text = model.name
        container.addView(nameRow)
        val reasonRow = LayoutInflater.from(context).inflate(R.layout.item_screen_result_timeline_row, container, false)
        (reasonRow.findViewById<View>(R.id.item_title) as QuicksandTextView).text = "Reason"
        (reasonRow.findViewById<View>(R.id.item_content) as QuicksandTextView).text = model.selection
        container.addView(reasonRow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewAndBundleAdapter.inflateLayoutChecked(parent, "parent", R.layout.item_screen_result_timeline, parent, false)
        val screenResultTimelineViewHolder = ScreenResultTimelineViewHolder(view)
        screenResultTimelineViewHolder.labelView = view.findViewById<View>(R.id.label_view) as QuicksandTextView
        screenResultTimelineViewHolder.container = view.findViewById<View>(R.id.container) as LinearLayout
        screenResultTimelineViewHolder.timeView = view.findViewById<View>(R.id.time_view) as QuicksandTextView
        return screenResultTimelineViewHolder
    }

    inner class ScreenResultTimelineViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var labelView: QuicksandTextView
        lateinit var container: LinearLayout
        lateinit var timeView: QuicksandTextView
    }
}
