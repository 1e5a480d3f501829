/*
 * Binds each ScreenResult30Model to a card from item_screen_result_1 with its date, its time and
 * one row per answer. Each row comes from item_screen_result_1_entry, with the constructor's
 * subText as its question. Unlike QuestionListAdapter, every card shows its own date label, even
 * when it repeats the previous card's.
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
import com.dorrino.b2b.model.ScreenResult30Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * Lists the r30 log entries, one card per entry under its "dd MMM" date, with each answer shown
 * under the screen's sub-heading.
 */
class Result30Adapter(
    list: ArrayList<ScreenResult30Model>,
    private val context: Context?,
    private val subText: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Reassigning changes what getItemCount and bind read; the list on screen changes only after
     * the adapter is notified.
     */
    var items: ArrayList<ScreenResult30Model> = list

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entryHolder = holder as EntryViewHolder
        val item = items[position]
        // Entry dates are in seconds.
        val date = Date(item.date * 1000)
        // Always visible here; no code in this adapter hides the label.
        entryHolder.dateLabel.visibility = View.VISIBLE
        entryHolder.dateLabel.text = "${DateFormat.format("dd", date)} ${DateFormat.format("MMM", date)}"
        // HH:mm is the 24-hour time, so 2:05 pm shows as 14:05.
        entryHolder.timeLabel.text = DateFormat.format("HH:mm", date).toString()
        // Recycled holders still hold the rows of an earlier entry.
        entryHolder.answersLayout.removeAllViews()
        // An entry with no answers leaves the card with only its date and time.
        for (answer in item.list) {
            // The parent supplies layout params while attachToRoot is false; the row is added by
            // addView below.
            val view = LayoutInflater.from(context)
                .inflate(R.layout.item_screen_result_1_entry, entryHolder.answersLayout, false)
            view.findViewById<QuicksandTextView>(R.id.tvQuestion).text = subText
            view.findViewById<QuicksandTextView>(R.id.tvAnswer).text = answer
            entryHolder.answersLayout.addView(view)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_1, parent, false)
        // The holder finds its views in its own field initialisers.
        return EntryViewHolder(view)
    }

    /**
     * Each field is looked up once, when the holder is built.
     */
    inner class EntryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateLabel: QuicksandTextView = view.findViewById(R.id.tvDateLabel)
        val answersLayout: LinearLayout = view.findViewById(R.id.llScreenResult)
        val timeLabel: QuicksandTextView = view.findViewById(R.id.tvTime)
    }
}
