/*
 * Binds each goal-history record into a row showing a day label, an HH:mm time and one
 * caption/result pair per answer. The reference day in calendar is fixed when the adapter is
 * built. Each bind cuts the record's own timestamp to its day and compares the two to choose
 * Today, Yesterday or a day-month label. It then uses shownLabels so that only one row per day
 * shows that label. Record dates are in seconds, which is why each conversion multiplies by 1000.
 */
package torlelor

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.Calendar
import java.util.Date
import java.util.HashSet

/**
 * The list is kept by reference in items, and context is used only to inflate the per-answer rows.
 */
class GoalHistoryAdapter(
    goalList: ArrayList<ScreenResult1Model>,
    val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<ScreenResult1Model> = goalList

    // Start of the current day
    val calendar: Calendar = Calendar.getInstance().apply {
        // This is read once at construction, so Today and Yesterday stay relative to that moment
        // even if the list is still shown after midnight.
        clear(Calendar.HOUR_OF_DAY)
        clear(Calendar.AM_PM)
        clear(Calendar.MINUTE)
        clear(Calendar.HOUR)
        clear(Calendar.SECOND)
        clear(Calendar.MILLISECOND)
    }

    // Day labels already shown, each with the position of the row that shows it, so each day is labelled only once
    val shownLabels = HashMap<String, Int>()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GoalHistoryViewHolder
        val item = items[position]

        // Cutting the record's time to the start of its own day makes the difference below a whole
        // number of days: a record from any hour yesterday gives 86400 seconds.
        val cal = Calendar.getInstance().apply {
            timeInMillis = item.date * 1000L
            clear(Calendar.HOUR_OF_DAY)
            clear(Calendar.AM_PM)
            clear(Calendar.MINUTE)
            clear(Calendar.HOUR)
            clear(Calendar.SECOND)
            clear(Calendar.MILLISECOND)
        }

        val labelView = viewHolder.dayLabel
        // A recycled row may come with the label hidden for the item it showed before.
        labelView.visibility = View.VISIBLE
        // Same-day or future records give a difference below 86400 and count as Today, 86400 to
        // 172799 counts as Yesterday, and two days back (172800) falls through to the dated
        // branch.
        when {
            (calendar.timeInMillis - cal.timeInMillis) / 1000L < 86400L -> {
                // getOrPut stores this position the first time a key is seen. A later position
                // with the same key gets the stored one back and hides its label, while rebinding
                // the owning position shows it again. Nothing in this class removes entries.
                if (shownLabels.getOrPut("Today") { position } != position) labelView.visibility = View.GONE
                else {
                    labelView.text = "Today"
                }
            }
            (calendar.timeInMillis - cal.timeInMillis) / 1000L in 86400L..172799L -> {
                if (shownLabels.getOrPut("Yesterday") { position } != position) labelView.visibility = View.GONE
                else {
                    labelView.text = "Yesterday"
                }
            }
            else -> {
                // The key combines the two-digit day, the full month name and the two-digit year,
                // so the same day in different years gets its own label.
                val key = DateFormat.format("ddMMMMyy", cal).toString()
                if (shownLabels.getOrPut(key) { position } != position) labelView.visibility = View.GONE
                else {
                    val date = Date(item.date * 1000L)
                    val month = DateFormat.format("MMM", date).toString()
                    val day = DateFormat.format("dd", date).toString()
                    labelView.text = "$day $month"
                }
            }
        }

        val timeDisplay = DateFormat.format("HH:mm", item.date * 1000L).toString()
        viewHolder.timeText.text = timeDisplay

        viewHolder.itemsContainer.apply {
            // A recycled row still holds the rows of the item it showed before.
            removeAllViews()
            // One row is inflated per entry of list, and an index with no heading gets an empty
            // caption.
            for (index in item.list.indices) {
                val sectionView = LayoutInflater.from(context)
                    .inflate(R.layout.view_caption_result, this, false)
                sectionView.findViewById<QuicksandTextView>(R.id.captionTv).text =
                    if (index < item.headings.size) item.headings[index] else ""
                sectionView.findViewById<QuicksandTextView>(R.id.resultTv).text =
                    if (index < item.list.size) item.list[index] else ""
                addView(sectionView)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gh_1_grouped_goal, parent, false)
        return GoalHistoryViewHolder(view).apply {
            dayLabel = view.findViewById(R.id.dayLabelTV)
            itemsContainer = view.findViewById(R.id.itemsContainer)
            timeText = view.findViewById(R.id.timeText)
        }
    }

    inner class GoalHistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var itemsContainer: LinearLayout
        lateinit var dayLabel: QuicksandTextView
        lateinit var timeText: QuicksandTextView
    }
}
