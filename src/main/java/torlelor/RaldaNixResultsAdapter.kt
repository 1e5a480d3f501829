/*
 * Lists timed entries, each with a day header, the time and its question-and-answer rows. Every
 * bind cuts both the entry's date and the adapter's own calendar down to the start of their day,
 * then compares them to pick a Today, Yesterday or short-date header. shownLabels lasts for the
 * adapter's whole life and lets only one position per day show its header, so other rows of that
 * day hide theirs. The answer rows pair the question list given at construction with the entry's
 * answers.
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
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar
import java.util.Date

class RaldaNixResultsAdapter(goalList: ArrayList<ScreenResult6Model>, private val context: Context?, questionList: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ScreenResult6Model> = goalList
    var questions: ArrayList<String> = questionList
    /**
     * Holds the current time with its time-of-day fields cleared in init, so its millis give the
     * start of the day the adapter was created; every Today and Yesterday check measures against
     * that day, not the day of binding.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Maps a header key (Today, Yesterday or a formatted day) to the first position bound under
     * it; no key is ever removed.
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
        val goalViewHolder = holder as QuestionDateViewHolder
        val item = items[position]
        val itemCalendar = Calendar.getInstance()
        // The entry date is in seconds, so it is scaled to millis before the time fields are
        // cleared down to its day start.
        itemCalendar.timeInMillis = item.date * 1000
        itemCalendar.clear(Calendar.HOUR_OF_DAY)
        itemCalendar.clear(Calendar.AM_PM)
        itemCalendar.clear(Calendar.MINUTE)
        itemCalendar.clear(Calendar.HOUR)
        itemCalendar.clear(Calendar.SECOND)
        itemCalendar.clear(Calendar.MILLISECOND)
        // A recycled row may still hold the answer rows of the item it showed before.
        goalViewHolder.answersLayout.removeAllViews()
        // A recycled row may come with the label hidden for the item it showed before.
        goalViewHolder.dateLabel.visibility = View.VISIBLE
        // seconds from the start of the entry's day to the start of today
        when {
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 < 86400 -> {
                // getOrPut stores this position when the key is new; if a different position is
                // already stored, another row owns the header and this one hides its label.
                if (shownLabels.getOrPut("Today") { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                } else {
                    goalViewHolder.dateLabel.text = "Today"
                }
            }
            (calendar.timeInMillis - itemCalendar.timeInMillis) / 1000 in 86400 until 172800 -> {
                // Reached when the entry's day starts one to two days before today's start; for
                // example, yesterday's start gives exactly 86400 seconds.
                if (shownLabels.getOrPut("Yesterday") { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                } else {
                    goalViewHolder.dateLabel.text = "Yesterday"
                }
            }
            else -> {
                // Older days key on day, full month and two-digit year, so all entries of one
                // calendar day share one header, while the label itself shows only the day and
                // short month.
                val day = DateFormat.format("ddMMMMyy", itemCalendar).toString()
                if (shownLabels.getOrPut(day) { position } != position) {
                    goalViewHolder.dateLabel.visibility = View.GONE
                } else {
                    val milli = item.date * 1000
                    val date = Date(milli)
                    "${DateFormat.format("dd", date)} ${DateFormat.format("MMM", date)}".also {
                        goalViewHolder.dateLabel.text = it
                    }
                }
            }
        }
        // The time comes from the raw timestamp rather than the day-cut calendar, so it keeps its
        // hours and minutes.
        DateFormat.format("HH:mm", item.date * 1000).toString().also { goalViewHolder.timeLabel.text = it }
        // With a single question only one answer row is shown, pairing that question with the last
        // answer in the entry's list, so that list must not be empty.
        if(questions.size == 1){
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_screen_result_1_entry, goalViewHolder.answersLayout, false)
            view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = questions[0]
            view.findViewById<QuicksandTextView>(R.id.tvAnswer).text =
                item.list[item.list.size - 1]
            goalViewHolder.answersLayout.addView(view)
        }
        else {
            for (i in item.list.indices) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_screen_result_1_entry, goalViewHolder.answersLayout, false)
                // With several questions, answer i is paired with question i, so the question list
                // needs at least as many entries as the answer list.
                if (questions.size > 1) {
                    view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = questions[i]
                }else {
                    if(i==0) {
                        view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = questions[i]
                    }
                    else{
                        view.findViewById<QuicksandTextView>(R.id.tvQuestion).visibility = View.GONE
                    }
                }
                view.findViewById<QuicksandTextView>(R.id.tvAnswer).text = item.list[i]
                goalViewHolder.answersLayout.addView(view)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_1, parent, false)
        val goalViewHolder = QuestionDateViewHolder(view)
        goalViewHolder.dateLabel = view.findViewById(R.id.tvDateLabel)
        goalViewHolder.answersLayout = view.findViewById(R.id.llScreenResult)
        goalViewHolder.timeLabel = view.findViewById(R.id.tvTime)
        return goalViewHolder
    }

    inner class QuestionDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateLabel: QuicksandTextView
        lateinit var answersLayout: LinearLayout
        lateinit var timeLabel: QuicksandTextView
    }
}
