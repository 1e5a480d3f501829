package torlelor

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.R
import com.dorrino.b2b.model.ScreenResult10Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Calendar
import java.util.Date

/**
 * Lists the dated answers of screen 10 under Today, Yesterday or "dd MMM" headers, each answer
 * under its question. One questions list is shared by all entries.
 */
class QuestionListAdapter(goalList: ArrayList<ScreenResult10Model>, private val context: Context?, questionList: ArrayList<String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ScreenResult10Model> = goalList
    var questions: ArrayList<String> = questionList
    /**
     * Cleared to local midnight in init, which fixes "today" to the day the adapter was created.
     */
    private val calendar = Calendar.getInstance()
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
        val viewHolder = holder as QuestionDateViewHolder
        val item = items[position]
        val itemCalendar = Calendar.getInstance()
        // Converts seconds to milliseconds. The clears then leave midnight of the entry's day.
        itemCalendar.timeInMillis = item.date * 1000
        itemCalendar.clear(Calendar.HOUR_OF_DAY)
        itemCalendar.clear(Calendar.AM_PM)
        itemCalendar.clear(Calendar.MINUTE)
        itemCalendar.clear(Calendar.HOUR)
        itemCalendar.clear(Calendar.SECOND)
        itemCalendar.clear(Calendar.MILLISECOND)
        val label = when ((calendar.timeInMillis - itemCalendar.timeInMillis) / 1000) {
            in Long.MIN_VALUE until 86400 -> "Today"
            in 86400 until 172800 -> "Yesterday"
            else -> DateFormat.format("ddMMMMyy", itemCalendar).toString()
        }
        // A recycled row may still hold the answer rows of the item it showed before.
        viewHolder.answersLayout.removeAllViews()
        // A recycled row may come with the label hidden for the item it showed before.
        viewHolder.dateLabel.visibility = View.VISIBLE
        // The label text is set only on the first row bound for each day; later rows hide it.
        if (shownLabels.getOrPut(label) { position } != position) {
            viewHolder.dateLabel.visibility = View.GONE
        } else {
            viewHolder.dateLabel.text = if (label == "Today" || label == "Yesterday") {
                label
            } else {
                val date = Date(item.date * 1000)
                "${DateFormat.format("dd", date)} ${DateFormat.format("MMM", date)}"
            }
        }
        viewHolder.timeLabel.text = DateFormat.format("HH:mm", item.date * 1000).toString()
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_screen_result_1_entry, viewHolder.answersLayout, false)
        // Without a question only the answer is shown.
        if (questions.isNotEmpty()) {
            view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = questions[0]
        } else {
            view.findViewById<QuicksandTextView>(R.id.tvQuestion).visibility = View.GONE
        }
        view.findViewById<QuicksandTextView>(R.id.tvAnswer).text = item.text
        viewHolder.answersLayout.addView(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_1, parent, false)
        val viewHolder = QuestionDateViewHolder(view)
        viewHolder.dateLabel = view.findViewById(R.id.tvDateLabel)
        viewHolder.answersLayout = view.findViewById(R.id.llScreenResult)
        viewHolder.timeLabel = view.findViewById(R.id.tvTime)
        return viewHolder
    }

    inner class QuestionDateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dateLabel: QuicksandTextView
        lateinit var answersLayout: LinearLayout
        lateinit var timeLabel: QuicksandTextView
    }
}
