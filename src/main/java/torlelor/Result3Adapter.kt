/*
 * Lists timed entries as a timeline grouped by day. Each row gets a day header or a spacer in its
 * place, a connector and dot when the next entry falls on the same day, and one
 * question-and-answer row per answer. The day is found by cutting both the entry's time and the
 * adapter's creation time to their day starts and comparing them, which gives Today, Yesterday or
 * a short date. shownLabels gives each day's header to the first position bound for it. The time
 * text is formatted, but its label stays hidden.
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
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar
import java.util.Date

class Result3Adapter(
    goalList: ArrayList<ScreenResult3Model>,
    private val context: Context?,
    questionList: ArrayList<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ScreenResult3Model> = goalList
    var questions: ArrayList<String> = questionList
    /**
     * Holds the creation time cut to its day start in init and is never refreshed, so Today means
     * the day the adapter was built.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Header keys already shown. A header appears only on the first row bound for its day, and
     * later rows of that day get the spacer instead. Each key keeps the position of the row that
     * shows it, so that row shows it again when bound anew.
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
        val goalViewHolder = holder as GoalViewHolder
        // Hidden on every bind; the time text set further down is still written but not shown.
        goalViewHolder.timeLabel.visibility = View.GONE
        val item = items[position]
        val itemCalendar = Calendar.getInstance()
        // The seconds are scaled to millis and then cut to the day start, so entries of the same
        // day compare equal.
        itemCalendar.timeInMillis = item.date * 1000
        itemCalendar.clear(Calendar.HOUR_OF_DAY)
        itemCalendar.clear(Calendar.AM_PM)
        itemCalendar.clear(Calendar.MINUTE)
        itemCalendar.clear(Calendar.HOUR)
        itemCalendar.clear(Calendar.SECOND)
        itemCalendar.clear(Calendar.MILLISECOND)
        val nextCalendar = Calendar.getInstance()
        // True only when a next item exists; in that case nextCalendar holds that item's day start
        // for the same-day check.
        var hasfirst = false
        // The last position has no successor, so hasfirst stays false and its connector is always
        // hidden.
        if (items.size != position + 1) {
            hasfirst = true
            nextCalendar.timeInMillis = items[position + 1].date * 1000
            nextCalendar.clear(Calendar.HOUR_OF_DAY)
            nextCalendar.clear(Calendar.AM_PM)
            nextCalendar.clear(Calendar.MINUTE)
            nextCalendar.clear(Calendar.HOUR)
            nextCalendar.clear(Calendar.SECOND)
            nextCalendar.clear(Calendar.MILLISECOND)
        }
        // seconds from the start of the entry's day to the start of today
        when {
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 < 86400 -> {
                // Each branch sets both the label and the spacer, so a recycled row never keeps
                // the previous item's choice; the spacer takes the header's place on later rows of
                // the same day.
                if (shownLabels.getOrPut("Today") { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                    goalViewHolder.labelSpacer.visibility = View.VISIBLE
                } else {
                    goalViewHolder.dateLabel.visibility = View.VISIBLE
                    goalViewHolder.labelSpacer.visibility = View.GONE
                    goalViewHolder.dateLabel.text = "Today"
                }
                // The connector and dot show only when the next item shares this day. With
                // positions 0 and 1 today and 2 yesterday, position 0 shows them, while 1 and 2 do
                // not.
                if (hasfirst && itemCalendar.timeInMillis == nextCalendar.timeInMillis) {
                    goalViewHolder.topLine.visibility = View.VISIBLE
                    goalViewHolder.bottomLine.visibility = View.VISIBLE
                    goalViewHolder.dot.visibility = View.VISIBLE
                } else {
                    goalViewHolder.topLine.visibility = View.GONE
                    goalViewHolder.bottomLine.visibility = View.GONE
                    goalViewHolder.dot.visibility = View.GONE
                }
            }
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 in 86400 until 172800 -> {
                // Reached when the entry's day starts 86400 to 172799 seconds before today's
                // start, which is the previous day.
                if (shownLabels.getOrPut("Yesterday") { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                    goalViewHolder.labelSpacer.visibility = View.VISIBLE
                } else {
                    goalViewHolder.dateLabel.visibility = View.VISIBLE
                    goalViewHolder.labelSpacer.visibility = View.GONE
                    goalViewHolder.dateLabel.text = "Yesterday"
                }
                if (hasfirst && itemCalendar.timeInMillis == nextCalendar.timeInMillis) {
                    goalViewHolder.topLine.visibility = View.VISIBLE
                    goalViewHolder.bottomLine.visibility = View.VISIBLE
                    goalViewHolder.dot.visibility = View.VISIBLE
                } else {
                    goalViewHolder.topLine.visibility = View.GONE
                    goalViewHolder.bottomLine.visibility = View.GONE
                    goalViewHolder.dot.visibility = View.GONE
                }
            }
            else -> {
                // The key uses day, full month and two-digit year, so each calendar day gets one
                // header; the text shown is only the day and short month.
                val day = DateFormat.format("ddMMMMyy", itemCalendar).toString()
                if (shownLabels.getOrPut(day) { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                    goalViewHolder.labelSpacer.visibility = View.VISIBLE
                } else {
                    goalViewHolder.dateLabel.visibility = View.VISIBLE
                    goalViewHolder.labelSpacer.visibility = View.GONE
                    val milli = item.date * 1000
                    val date = Date(milli)
                    "${DateFormat.format("dd", date)} ${DateFormat.format("MMM", date)}".also {
                        goalViewHolder.dateLabel.text = it
                    }
                }
                // Same rule as in the other branches: the connector appears only toward a next
                // item of the same day.
                if (hasfirst && itemCalendar.timeInMillis == nextCalendar.timeInMillis) {
                    goalViewHolder.topLine.visibility = View.VISIBLE
                    goalViewHolder.bottomLine.visibility = View.VISIBLE
                    goalViewHolder.dot.visibility = View.VISIBLE
                } else {
                    goalViewHolder.topLine.visibility = View.GONE
                    goalViewHolder.bottomLine.visibility = View.GONE
                    goalViewHolder.dot.visibility = View.GONE
                }
            }
        }
        // Formatted from the raw timestamp so that hours and minutes survive, even though the
        // label was hidden above.
        DateFormat.format("HH:mm", item.date * 1000).toString().also { goalViewHolder.timeLabel.text = it }
        // A recycled row may still hold the answer rows of the item it showed before.
        goalViewHolder.answersLayout.removeAllViews()
        // Adds one row per answer; answers past the end of the question list get an empty question
        // label, so the two lists may differ in length.
        for (i in item.list.indices) {
            val inflater = LayoutInflater.from(context)
            val view =
                inflater.inflate(R.layout.item_screen_result_1_entry, goalViewHolder.answersLayout, false)
            view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = if (i < questions.size) questions[i] else ""
            view.findViewById<QuicksandTextView>(R.id.tvAnswer).text =
                if (i < item.list.size) item.list[i] else ""
            goalViewHolder.answersLayout.addView(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_1, parent, false)
        val goalViewHolder = GoalViewHolder(view)
        goalViewHolder.dateLabel = view.findViewById(R.id.tvDateLabel)
        goalViewHolder.answersLayout = view.findViewById(R.id.llScreenResult)
        goalViewHolder.timeLabel = view.findViewById(R.id.tvTime)
        goalViewHolder.labelSpacer = view.findViewById(R.id.labelSpacer)
        goalViewHolder.topLine = view.findViewById(R.id.topLine)
        goalViewHolder.dot = view.findViewById(R.id.dot)
        goalViewHolder.bottomLine = view.findViewById(R.id.bottomLine)
        return goalViewHolder
    }

    /**
     * Holds views looked up once in onCreateViewHolder; every field must be set there before
     * binding, since all are lateinit.
     */
    inner class GoalViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateLabel: QuicksandTextView
        lateinit var labelSpacer: View
        lateinit var answersLayout: LinearLayout
        lateinit var timeLabel: QuicksandTextView
        lateinit var topLine: View
        lateinit var dot: View
        lateinit var bottomLine: View
    }
}
