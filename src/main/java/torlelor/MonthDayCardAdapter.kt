/*
 * Shows each entry as a card with its month and day and one answer row under a sub-heading taken
 * from the activity's parameters; tapping a card hands that entry to the template activity and
 * navigates on. The caller must set items and activity before the list is shown, because both are
 * read on every count and bind. onCreateViewHolder looks up the card's views once per holder.
 * onBindViewHolder then refills them for whichever entry the recycled holder now shows.
 */
package torlelor

import app.ui.listeners2.ScreenHost
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult4Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.ArrayList
import java.util.Date

class MonthDayCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be assigned before the RecyclerView asks for a count; because it is lateinit, reading
     * it earlier throws.
     */
    lateinit var items : ArrayList<ScreenResult4Model>
    lateinit var activity: TemplateActivity

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MonthDayViewHolder).apply{
            val model = items[position]
            // The model date is in seconds, so it is multiplied by 1000 to give the milliseconds
            // Date expects.
            val date = Date(model.date * 1000)
            val monthTitle = DateFormat.format("MMM", date).toString()
            val dayTitle = DateFormat.format("dd", date).toString()
            monthLabel.text = monthTitle
            dayLabel.text = dayTitle
            answersLayout.apply {
                // Clears the previous entry's row so a recycled card holds only one; the
                // sub-heading cast below throws if the parameter is missing or not a String.
                removeAllViews()
                (activity.getParamsMap()["r4_sub_heading"] as String).also {
                    (CardBinding.inflate(
                        activity.layoutInflater,
                        this
                    )).run {
                        (second as QuicksandTextView).text = it
                        (first as QuicksandTextView).text = model.text
                        // The binding's second view carries the sub-heading and its first the
                        // entry text; its root is added to the answers layout only after both are
                        // filled.
                        addView(root)
                    }
                }
            }
            // Set on every bind so that a click carries this row's model.
            // The tapped entry goes to the template as its data, logged and with a back entry, and
            // the screen host opens it.
            cardView.setOnClickListener {
                // These three entries overwrite whatever the template map held from an earlier
                // tap.
                activity.templateData["data"] = model
                activity.templateData["log"] = true
                activity.templateData["log_back"] = true
                activity.navigateTo(ScreenHost())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_4, parent, false)
        val holder = MonthDayViewHolder(view)
        holder.dayLabel = view.findViewById(R.id.tvDay)
        holder.monthLabel = view.findViewById(R.id.tvMonth)
        holder.answersLayout = view.findViewById(R.id.llResults)
        holder.cardView = view.findViewById(R.id.cvResults)
        return holder
    }

    inner class MonthDayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dayLabel: QuicksandTextView
        lateinit var monthLabel: QuicksandTextView
        lateinit var answersLayout: LinearLayout
        lateinit var cardView: CardView
    }
}
