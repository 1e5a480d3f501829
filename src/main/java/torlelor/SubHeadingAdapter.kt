/*
 * Lists timed entries with a day header, the time and a single row pairing the adapter's title
 * with the entry's text. Each bind cuts both the entry's time and the adapter's creation time to
 * their day starts and compares them to choose Today, Yesterday or a short date. shownLabels
 * ensures that only the first position bound for a day shows that header. Because title is read at
 * each bind, changing it affects only rows bound afterwards.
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
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar
import java.util.Date

class SubHeadingAdapter(
    goalList: ArrayList<ScreenResult4Model>,
    private val context: Context?,
    var title: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ScreenResult4Model> = goalList
    /**
     * Start of the day the adapter was created; Today and Yesterday are measured from it for the
     * adapter's whole life.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Maps each header key to the position that owns it; getOrPut claims a key for the first
     * position bound under it.
     */
    private val shownLabels = hashMapOf<String, Int>()

    init {
        calendar.clear(Calendar.HOUR_OF_DAY)
        calendar.clear(Calendar.AM_PM)
        calendar.clear(Calendar.MINUTE)
        calendar.clear(Calendar.HOUR)
        calendar.clear(Calendar.SECOND)
        calendar.clear(Calendar.MILLISECOND)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entryViewHolder = holder as TitledEntryViewHolder
        val item = items[position]
        val itemCalendar = Calendar.getInstance()
        // Dates are in seconds, so they are scaled to millis and cut to the day start for the
        // comparison below.
        itemCalendar.timeInMillis = item.date * 1000
        itemCalendar.clear(Calendar.HOUR_OF_DAY)
        itemCalendar.clear(Calendar.AM_PM)
        itemCalendar.clear(Calendar.MINUTE)
        itemCalendar.clear(Calendar.HOUR)
        itemCalendar.clear(Calendar.SECOND)
        itemCalendar.clear(Calendar.MILLISECOND)
        // A recycled row may still hold the answer rows of the item it showed before.
        entryViewHolder.answersLayout.removeAllViews()
        // A recycled row may come with the label hidden for the item it showed before.
        entryViewHolder.dateLabel.visibility = View.VISIBLE
        // seconds from the start of the entry's day to the start of today
        when {
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 < 86400 -> {
                // A row of the same day bound after the owner hides its label, while the owner
                // sets the text again whenever it is rebound.
                if (shownLabels.getOrPut("Today") { position } != position) {
                    entryViewHolder.dateLabel.visibility = View.GONE
                } else {
                    entryViewHolder.dateLabel.text = "Today"
                }
            }
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 in 86400 until 172800 -> {
                if (shownLabels.getOrPut("Yesterday") { position } != position) {
                    entryViewHolder.dateLabel.visibility = View.GONE
                } else {
                    entryViewHolder.dateLabel.text = "Yesterday"
                }
            }
            else -> {
                // The day key uses full month and two-digit year; for example, two entries hours
                // apart on the same day yield the same key and share one header.
                val day = DateFormat.format("ddMMMMyy", itemCalendar).toString()
                if (shownLabels.getOrPut(day) { position } != position) {
                    entryViewHolder.dateLabel.visibility = View.GONE
                } else {
                    val milli = item.date * 1000
                    val date = Date(milli)
                    "${DateFormat.format("dd", date)} ${DateFormat.format("MMM", date)}".also {
                        entryViewHolder.dateLabel.text = it
                    }
                }
            }
        }
        // Uses the raw timestamp, keeping the hours and minutes that the day cut removed.
        DateFormat.format("HH:mm", item.date * 1000).toString().also { entryViewHolder.timeLabel.text = it }
        val inflater = LayoutInflater.from(context)
        val entry =
            inflater.inflate(R.layout.item_screen_result_1_entry, entryViewHolder.answersLayout, false)
                .apply {
                    // row fills the question text with title; the answer is filled after the entry
                    // is added, which gives the same result as filling it first.
                    row(this, title)
                }
        entryViewHolder.answersLayout.addView(entry)
        entry.findViewById<QuicksandTextView>(R.id.tvAnswer).text = item.text
    }
    private fun row(entry : View, text: String){
        entry.findViewById<QuicksandTextView>(R.id.tvQuestion).text = text
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_1, parent, false)
        val holder = TitledEntryViewHolder(view)
        holder.dateLabel = view.findViewById(R.id.tvDateLabel)
        holder.answersLayout = view.findViewById(R.id.llScreenResult)
        holder.timeLabel = view.findViewById(R.id.tvTime)
        return holder
    }

    inner class TitledEntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateLabel: QuicksandTextView
        lateinit var answersLayout: LinearLayout
        lateinit var timeLabel: QuicksandTextView
    }
}
