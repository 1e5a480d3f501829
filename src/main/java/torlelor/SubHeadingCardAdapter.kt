/*
 * Shows each entry as a card with its month and day and up to three answer rows labelled by
 * sub-headings from the activity's parameters, plus a click listener built for that entry. The
 * caller must set items and activity before the list is shown. Holders look up their views once in
 * onCreateViewHolder, and each bind clears and refills the rows for the entry the holder now
 * shows.
 */
package torlelor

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
import com.dorrino.b2b.model.ScreenResult6Model
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.widgets.QuicksandTextView
import app.listeners4.ActionClickListener2
import java.util.ArrayList
import java.util.Date

class SubHeadingCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items : ArrayList<ScreenResult6Model>
    lateinit var activity: TemplateActivity

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SubHeadingViewHolder).apply {
            val model = items[position]
            // The model date is in seconds, while Date takes millis.
            val date = Date(model.date * 1000)
            val monthTitle = DateFormat.format("MMM", date).toString()
            val dayTitle = DateFormat.format("dd", date).toString()
            monthLabel.text = monthTitle
            dayLabel.text = dayTitle
            // The sub-heading list is fetched on every bind, so changes in the activity's
            // parameters appear on rows bound later.
            activity.getParamsMap()["r6_sub_heading_list"].paramsMapToList().also { subheadings ->

                answersLayout.apply {
                    removeAllViews()
                    // With one sub-heading there is a single row pairing it with the entry's last
                    // answer, so the answer list must not be empty.
                    if(subheadings.size==1){
                        (CardBinding.inflate(
                            activity.layoutInflater,
                            answersLayout
                        )).run {
                            (second as QuicksandTextView).text = subheadings[0]
                            (first as QuicksandTextView).text = model.list[model.list.size-1]
                            addView(root)
                        }
                    }else {
                        // Otherwise there is one row per answer, capped at three: five answers
                        // give three rows, while two answers give two. Rows past the end of the
                        // sub-heading list get an empty label.
                        for (i in 0 until (if (model.list.size < 3) model.list.size else 3)) {
                            (CardBinding.inflate(
                                activity.layoutInflater,
                                answersLayout
                            )).run {
                                (second as QuicksandTextView).text = if (i < subheadings.size) subheadings[i] else ""
                                (first as QuicksandTextView).text = if (i < model.list.size) model.list[i] else ""
                                addView(root)
                            }
                        }
                    }
                }
                // Replaced on every bind so that the listener holds this row's model, together
                // with the constant 6 and this adapter.
                cardView.setOnClickListener (ActionClickListener2(
                    6,
                    this@SubHeadingCardAdapter,
                    model
                ))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_screen_result_4, parent, false)
        val holder = SubHeadingViewHolder(view)
        holder.dayLabel = view.findViewById(R.id.tvDay)
        holder.monthLabel = view.findViewById(R.id.tvMonth)
        holder.answersLayout = view.findViewById(R.id.llResults)
        holder.cardView = view.findViewById(R.id.cvResults)
        return holder
    }

    inner class SubHeadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dayLabel: QuicksandTextView
        lateinit var monthLabel: QuicksandTextView
        lateinit var answersLayout: LinearLayout
        lateinit var cardView: CardView
    }
}
