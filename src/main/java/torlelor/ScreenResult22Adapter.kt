/*
 * Binds each ScreenResult22Model to a date card inflated from OptionsMenuBinding. The card shows
 * the month, the day and up to three numbered entry rows from CardBinding. The card's views are
 * stored in the holder when it is created, and bind clears and refills the rows because holders
 * are recycled. The tap goes to a CampaignsLambda of kind 5 that carries this adapter and the
 * item.
 */
package torlelor

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.listeners4.CampaignsLambda
import app.ui.binding.CardBinding
import app.ui.binding2.OptionsMenuBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult22Model
import com.dorrino.b2b.widgets.QuicksandTextView
import java.util.Date

/**
 * Lists saved screen-22 results as date cards with their first entries; a tap opens the result.
 * items and activity must both be assigned before the list is shown.
 */
class ScreenResult22Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * getItemCount reads it, so it must be assigned before the list asks for a count, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var items: ArrayList<ScreenResult22Model>
    /**
     * Its layoutInflater inflates the entry rows during bind.
     */
    lateinit var activity: TemplateActivity

    /**
     * The binding's views are copied into the holder once here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
        return ScreenResult22ViewHolder(binding.root).apply {
            day = binding.day
            month = binding.month
            entriesContainer = binding.headingsContainer
            cardView = binding.cardView
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The month and day are formatted from seconds, as in GoalDataFragment2.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ScreenResult22ViewHolder
        val item = items[position]
        // item.date is in seconds.
        val date = Date(item.date * 1000)
        viewHolder.month.text = DateFormat.format("MMM", date).toString()
        viewHolder.day.text = DateFormat.format("dd", date).toString()

        // Shows at most the first three entries, numbered.
        viewHolder.entriesContainer.let { container ->
            container.removeAllViews()
            // minOf caps the rows at three, so a list of 5 shows entries 0 to 2, labelled 1 to 3.
            for (i in 0 until minOf(item.list.size, 3)) {
                // row.second shows the 1-based number and row.first the entry's text; a null entry
                // shows an empty string.
                val row = CardBinding.inflate(activity.layoutInflater, container)
                (row.second as QuicksandTextView).text = (i + 1).toString()
                (row.first as QuicksandTextView).text = item.list[i]?.toString() ?: ""
                container.addView(row.root as LinearLayout)
            }
        }

        // A new listener on each bind, so a recycled card opens the item bound now.
        viewHolder.cardView.setOnClickListener(CampaignsLambda(5, this, item))
    }

    /**
     * Its fields are assigned in onCreateViewHolder before any bind.
     */
    inner class ScreenResult22ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var month: QuicksandTextView
        lateinit var day: QuicksandTextView
        lateinit var entriesContainer: LinearLayout
        lateinit var cardView: CardView
    }
}
