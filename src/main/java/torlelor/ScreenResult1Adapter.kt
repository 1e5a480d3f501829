/*
 * Binds each record into a card that shows the record's day and short month and up to three
 * heading-and-answer pairs. Tapping the card passes code 13, the adapter and the record to
 * ActionClickListener3. items and activity are lateinit and must be set before the RecyclerView
 * first asks for a count or binds a row.
 */
package torlelor

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import app.listeners4.ActionClickListener3
import app.ui.binding.CardBinding
import app.ui.binding2.OptionsMenuBinding

import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult1Model
import com.dorrino.b2b.widgets.QuicksandTextView

import java.util.Date

class ScreenResult1Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items : ArrayList<ScreenResult1Model>
    lateinit var activity : TemplateActivity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Views come from OptionsMenuBinding and are cast to the holder's field types; a type
        // mismatch throws ClassCastException here.
        val binding = OptionsMenuBinding.inflate(LayoutInflater.from(parent.context), parent)
        val view = binding.root
        return ScreenResult1ViewHolder(view).apply {
            day = binding.day
            month = binding.month as QuicksandTextView
            headingsContainer = binding.headingsContainer as LinearLayout
            cardView = binding.cardView as CardView
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ScreenResult1ViewHolder
        val item = items[position]
        // The date is in seconds and is scaled to milliseconds for Date.
        val date = Date(item.date * 1000)
        val month = DateFormat.format("MMM", date).toString()
        val day = DateFormat.format("dd", date).toString()

        viewHolder.month.text = month
        viewHolder.day.text = day

        // Shows at most the first three heading/answer pairs
        viewHolder.headingsContainer.let { container ->
            container.removeAllViews()
            // The loop runs min(headings.size, 3) times, so a missing answer shows as empty text.
            // For example, five headings and two answers give three rows, and the third row has a
            // blank answer.
            for (i in 0 until (if(item.headings.size < 3) item.headings.size else 3)) {
                // In CardBinding, second receives the heading and first receives the answer.
                val itemView = CardBinding.inflate(activity.layoutInflater, container)
                (itemView.second as QuicksandTextView).text = if (i<item.headings.size) item.headings[i] else ""
                (itemView.first as QuicksandTextView).text = if(i < item.list.size) item.list[i] else ""
                container.addView(itemView.root as LinearLayout)
            }
        }

        // The listener is replaced on every bind so that it refers to the record now shown.
        viewHolder.cardView.setOnClickListener(ActionClickListener3(13, this, item))
    }

    inner class ScreenResult1ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        lateinit var month: QuicksandTextView
        lateinit var day: QuicksandTextView
        lateinit var headingsContainer: LinearLayout
        lateinit var cardView: CardView
    }
}
