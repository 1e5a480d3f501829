/*
 * Shows each record as a row with a day label, an HH:mm time and up to four sections that group
 * the record's entries by their important and urgent flags. Day labelling matches
 * GoalHistoryAdapter: calendar is fixed at construction, each record's time is cut to its own day,
 * and shownLabels lets only the first bound row of a day show Today, Yesterday or a day-month
 * label. Sections are added by addSection into sectionsContainer, which each bind empties first.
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
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.Calendar
import java.util.Date
import java.util.HashSet

class UrgentImportantSummaryAdapter(
    goalList: ArrayList<ScreenResult21Model>,
    val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ArrayList<ScreenResult21Model> = goalList

    // Start of the current day
    val calendar = Calendar.getInstance().apply {
        // This is read once, so Today and Yesterday stay relative to when the adapter was built.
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
        val viewHolder = holder as UrgentImportantSummaryViewHolder
        val item = items[position]

        // Cutting to the start of the record's day makes the difference below a count of whole
        // days; a record from late yesterday still gives exactly 86400 seconds.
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
        // A recycled row may still hold the sections of the item it showed before.
        viewHolder.sectionsContainer.removeAllViews()
        // A recycled row may come with the label hidden for the item it showed before.
        labelView.visibility = View.VISIBLE
        // A difference below 86400 seconds, including future records, is Today, 86400 to 172799 is
        // Yesterday, and anything older gets a day and short month.
        when {
            (calendar.timeInMillis - cal.timeInMillis) / 1000L < 86400L -> {
                // The first position bound for a key is stored and keeps the label; any other
                // position with that key hides it. Entries are never removed here.
                if (shownLabels.getOrPut("Today") { position } != position) {
                    labelView.visibility = View.GONE
                } else {
                    labelView.text = "Today"
                }
            }
            (calendar.timeInMillis - cal.timeInMillis) / 1000L in 86400L..172799L -> {
                if (shownLabels.getOrPut("Yesterday") { position } != position) {
                    labelView.visibility = View.GONE
                } else {
                    labelView.text = "Yesterday"
                }
            }
            else -> {
                // The key combines day, full month name and two-digit year, so equal days in
                // different years do not share a label.
                val key = DateFormat.format("ddMMMMyy", cal).toString()
                if (shownLabels.getOrPut(key) { position } != position) {
                    labelView.visibility = View.GONE
                } else {
                    val date = Date(item.date * 1000L)
                    val month = DateFormat.format("MMM", date).toString()
                    val day = DateFormat.format("dd", date).toString()
                    labelView.text = "$day $month"
                }
            }
        }

        val timeDisplay = DateFormat.format("HH:mm", item.date * 1000L).toString()
        viewHolder.timeText.text = timeDisplay

        // Each group collects entry texts in list order, each followed by a newline. A group that
        // stays empty produces no section.
        var urgentImportantItems = ""
        var importantItems = ""
        var urgentItems = ""
        var otherItems = ""

        // For example, entries A (important and urgent), B (neither) and C (important and urgent)
        // give urgentImportantItems "A\nC\n" and otherItems "B\n".
        item.items.forEach { model ->
            when {
                model.important && model.urgent -> {
                    val str =  StringBuilder(urgentImportantItems)
                    urgentImportantItems = str.append(model.text).append('\n').toString()
                }
                model.important && !model.urgent -> {
                    val str =  StringBuilder(importantItems)
                    importantItems = str.append(model.text).append('\n').toString()
                }
                !model.important && model.urgent -> {
                    val str =  StringBuilder(urgentItems)
                    urgentItems = str.append(model.text).append('\n').toString()
                }
                else -> {
                    val str =  StringBuilder(otherItems)
                    otherItems = str.append(model.text).append('\n').toString()
                }
            }
        }

        // Sections always appear in this fixed order whatever the entry order, and trim drops the
        // final newline. A non-empty group needs a non-null heading, because the !! throws
        // NullPointerException otherwise.
        viewHolder.sectionsContainer.let { layout ->
            if (urgentImportantItems != "") {
                addSection(item.heading1!!, urgentImportantItems.trim(), layout)
            }
            if (importantItems != "") {
                addSection(item.heading2!!, importantItems.trim(), layout)
            }
            if (urgentItems != "") {
                addSection(item.heading3!!, urgentItems.trim(), layout)
            }
            if (otherItems != "") {
                addSection(item.heading4!!, otherItems.trim(), layout)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gh_1_grouped_goal, parent, false)
        return UrgentImportantSummaryViewHolder(view).apply {
            dayLabel = view.findViewById(R.id.dayLabelTV)
            sectionsContainer = view.findViewById(R.id.itemsContainer)
            timeText = view.findViewById(R.id.timeText)
        }
    }

    /**
     * Inflates against parent so the section gets that container's layout params, then attaches it
     * with addView; sections appear in the order they are added.
     */
    fun addSection(heading: String, text: String, parent: LinearLayout) {
        val sectionView = LayoutInflater.from(context)
            .inflate(R.layout.view_caption_result, parent, false)

        sectionView.findViewById<QuicksandTextView>(R.id.captionTv).text = heading
        sectionView.findViewById<QuicksandTextView>(R.id.resultTv).text = text

        parent.addView(sectionView)
    }

    /**
     * Holds the three views found once in onCreateViewHolder, so binding only changes their
     * contents.
     */
    inner class UrgentImportantSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var dayLabel: QuicksandTextView
        lateinit var timeText: QuicksandTextView
        lateinit var sectionsContainer: LinearLayout
    }
}
