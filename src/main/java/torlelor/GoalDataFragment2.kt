/*
 * Binds each ScreenResult28Model to a card inflated from OptionsMenuBinding: month and day come
 * from the entry's date, and up to three question/answer rows are inflated from CardBinding. The
 * card's views are stored in the holder when it is created, and bind fills them in. Rows are
 * cleared before each bind because holders are recycled. The tap goes to a ClickRouter of kind 11
 * that carries this adapter and the item.
 */
package torlelor

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickRouter
import app.ui.binding.CardBinding
import app.ui.binding2.OptionsMenuBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult28Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * Lists saved goal data (screen-28 results) as date cards with the questions and answers; a tap
 * opens the goal. items and activity must both be assigned before the list is shown.
 */
class GoalDataFragment2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount; using it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<ScreenResult28Model>
    /**
     * Its layoutInflater inflates the question/answer rows during bind.
     */
    lateinit var activity: TemplateActivity

    /** The template screen the cards belong to. */
    val templateActivity: TemplateActivity get() = activity

    /**
     * The binding's views are copied into the holder's lateinit fields once here, so bind never
     * looks them up again.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
        return GoalDataViewHolder(binding.root).apply {
            day = binding.day
            month = binding.month
            entriesContainer = binding.headingsContainer
            cardView = binding.cardView
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GoalDataViewHolder
        val item = items[position]
        // item.date is in seconds.
        val date = Date(item.date * 1000)
        // MMM gives the locale's short month name and dd the zero-padded day, so 5 March shows as
        // Mar and 05.
        viewHolder.month.text = DateFormat.format("MMM", date).toString()
        viewHolder.day.text = DateFormat.format("dd", date).toString()

        // Shows at most the first three question/answer pairs.
        viewHolder.entriesContainer.let { container ->
            container.removeAllViews()
            // minOf caps the rows: a list of 5 gives rows 0 to 2, and a list of 2 gives rows 0 and
            // 1.
            for (i in 0 until minOf(item.list.size, 3)) {
                // row.second takes the question and row.first the answer; if the answers list is
                // shorter than the questions, the answer is left empty.
                val row = CardBinding.inflate(activity.layoutInflater, container)
                (row.second as QuicksandTextView).text = item.list[i]
                (row.first as QuicksandTextView).text = item.answers.getOrNull(i) ?: ""
                container.addView(row.root as LinearLayout)
            }
        }

        // A new listener on each bind, so a recycled card opens the item bound now, not an earlier
        // one.
        viewHolder.cardView.setOnClickListener(ClickRouter(11, this, item))
    }

    /**
     * Its fields are assigned in onCreateViewHolder; an inner class also keeps a reference to the
     * adapter.
     */
    inner class GoalDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var month: QuicksandTextView
        lateinit var day: QuicksandTextView
        lateinit var entriesContainer: LinearLayout
        lateinit var cardView: CardView
    }
}
