/*
 * Binds each record into a card showing its day and short month, then sorts its entries into four
 * groups by their important and urgent flags, each group with its own container and heading.
 * Containers are emptied before refilling because rows are recycled, and a group left empty has
 * both its container and its heading hidden. items and activity are lateinit and must be assigned
 * before the RecyclerView asks for a count or a view; otherwise access throws
 * UninitializedPropertyAccessException. Tapping a card passes code 9, the adapter and the record
 * to ActionClickListener.
 */
package torlelor

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding2.CaptionBinding
import app.ui.callbacks2.ActionClickListener

import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult21Model
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.Date

class ResultAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items : ArrayList<ScreenResult21Model>
    lateinit var activity : TemplateActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_grouped_goal, parent, false)
        return ScreenResult21ViewHolder(view).apply {
            day = view.findViewById(R.id.day)
            month = view.findViewById(R.id.month)
            importantUrgentContainer = view.findViewById(R.id.importantUrgentContainer)
            importantContainer = view.findViewById(R.id.importantContainer)
            urgentContainer = view.findViewById(R.id.urgentContainer)
            otherContainer = view.findViewById(R.id.otherContainer)
            heading1 = view.findViewById(R.id.headingImportantUrgent)
            heading2 = view.findViewById(R.id.headingImportant)
            heading3 = view.findViewById(R.id.headingUrgent)
            heading4 = view.findViewById(R.id.headingOther)
            itemsContainer = view.findViewById(R.id.itemsContainer)
            cardView = view.findViewById(R.id.cardView)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ScreenResult21ViewHolder
        val item = items[position]
        // The record's date is in seconds, so it is scaled to milliseconds for Date.
        val date = Date(item.date * 1000)
        val month = DateFormat.format("MMM", date).toString()
        val day = DateFormat.format("dd", date).toString()

        viewHolder.month.text = month
        viewHolder.day.text = day

        // A recycled card still holds the entries of the record it showed before.
        viewHolder.importantUrgentContainer.removeAllViews()
        viewHolder.importantContainer.removeAllViews()
        viewHolder.urgentContainer.removeAllViews()
        viewHolder.otherContainer.removeAllViews()
        // Each quadrant shows at most two items
        item.items.forEachIndexed { _,modelItem ->
            run {
                // Every entry is inflated with the activity's inflater and itemsContainer, then
                // given 16-pixel side margins before its group is chosen. The cast requires the
                // text view's layout params to be ConstraintLayout ones.
                val itemView = CaptionBinding.inflate(activity.layoutInflater, viewHolder.itemsContainer)
                itemView.textView.text = modelItem.text
                val params = itemView.textView.layoutParams as ConstraintLayout.LayoutParams
                params.setMargins(16,0,16,0)
                itemView.textView.layoutParams = params
                // The two flags choose one of four groups: both set, only important, only urgent,
                // or neither. Entries are taken in list order, so with three important-and-urgent
                // entries the first two are added and the third is inflated but never attached.
                if (modelItem.important && modelItem.urgent) {
                    viewHolder.importantUrgentContainer.let {
                        if (it.childCount < 2)
                            it.addView(itemView.root)
                    }
                } else if (modelItem.important && !modelItem.urgent) {
                    viewHolder.importantContainer.let {
                        if (it.childCount < 2)
                            it.addView(itemView.root)
                    }
                } else if (!modelItem.important && modelItem.urgent) {
                    viewHolder.urgentContainer.let {
                        if (it.childCount < 2)
                            it.addView(itemView.root)
                    }
                } else {
                    viewHolder.otherContainer.let {
                        if (it.childCount < 2)
                            it.addView(itemView.root)
                    }
                }
            }
        }

        // Headings are set even for groups that are hidden just below.
        viewHolder.heading1.text = item.heading1
        viewHolder.heading2.text = item.heading2
        viewHolder.heading3.text = item.heading3
        viewHolder.heading4.text = item.heading4

        // A group with no children hides its container together with its heading.
        if (viewHolder.importantUrgentContainer.childCount == 0) {
            viewHolder.importantUrgentContainer.visibility = View.GONE
            viewHolder.heading1.visibility = View.GONE
        }
        if (viewHolder.importantContainer.childCount == 0) {
            viewHolder.importantContainer.visibility = View.GONE
            viewHolder.heading2.visibility = View.GONE
        }
        if (viewHolder.urgentContainer.childCount == 0) {
            viewHolder.urgentContainer.visibility = View.GONE
            viewHolder.heading3.visibility = View.GONE
        }
        if (viewHolder.otherContainer.childCount == 0) {
            viewHolder.otherContainer.visibility = View.GONE
            viewHolder.heading4.visibility = View.GONE
        }

        // A new listener is attached on each bind so that it carries the record this row now
        // shows.
        viewHolder.cardView.setOnClickListener(ActionClickListener(9, this, item))
    }

    /**
     * Holds the views found in onCreateViewHolder. heading1 to heading4 pair with the four
     * containers in the same order as the flag checks in onBindViewHolder.
     */
    inner class ScreenResult21ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var day: QuicksandTextView
        lateinit var month: QuicksandTextView
        lateinit var importantUrgentContainer: LinearLayout
        lateinit var importantContainer: LinearLayout
        lateinit var urgentContainer: LinearLayout
        lateinit var otherContainer: LinearLayout
        lateinit var heading1: QuicksandTextView
        lateinit var heading2: QuicksandTextView
        lateinit var heading3: QuicksandTextView
        lateinit var heading4: QuicksandTextView
        lateinit var itemsContainer: LinearLayout
        lateinit var cardView: CardView
    }
}
