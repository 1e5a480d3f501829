/*
 * Binds dated cards that each show a name row and a selection row below a month and day header.
 * onCreateViewHolder looks the card's views up once, and onBindViewHolder fills them and rebuilds
 * the two rows on every bind. items and activity are lateinit and must be set from outside before
 * the RecyclerView counts or binds items.
 */
package torlelor

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAndBundleAdapter
import app.callbacks2.MultiClickListener
import app.compose.ComposeCompositionLocal
import app.compose.FragmentTransactionHelper
import app.ui.binding.CardBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult31Model
import com.dorrino.b2b.widgets.QuicksandTextView

class ScreenResult76Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    lateinit var items: ArrayList<ScreenResult31Model>
    lateinit var activity: TemplateActivity

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val screenResult31ViewHolder = holder as ScreenResult31ViewHolder
        val model = items[position]
        // model.date is in seconds, and multiplying by 1000 gives milliseconds for the date
        // helper.
        val date = FragmentTransactionHelper.toDate(model.date * 1000)
        val month = ComposeCompositionLocal.formatDate("MMM", date)
        val day = ComposeCompositionLocal.formatDate("dd", date)
        screenResult31ViewHolder.monthView.text = month
        screenResult31ViewHolder.dayView.text = day
        val container: ViewGroup = screenResult31ViewHolder.itemsContainer
        // Clearing first keeps a reused holder at exactly two rows instead of adding two more on
        // each bind.
        container.removeAllViews()
        val host: Activity = activity
        // The binding's second view takes the row title and its first view takes the value.
        val nameBinding = CardBinding.inflate(host.layoutInflater, container)
        (nameBinding.second as QuicksandTextView).text = "Name of the person"
        (nameBinding.first as QuicksandTextView).text = model.name
        container.addView(nameBinding.root as LinearLayout)
        val selectionBinding = CardBinding.inflate(host.layoutInflater, container)
        (selectionBinding.second as QuicksandTextView).text = "Similarities"
        (selectionBinding.first as QuicksandTextView).text = model.selection
        container.addView(selectionBinding.root as LinearLayout)
        // Created on each bind, so a reused card's click carries the model it now shows, together
        // with this adapter.
        val listener = MultiClickListener(8, this, model)
        screenResult31ViewHolder.card.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Uses the same card layout as ResultListAdapter, so the view ids looked up below match
        // that layout.
        val view = ViewAndBundleAdapter.inflateLayoutChecked(parent, "parent", R.layout.item_focus_screen_result31, parent, false)
        val screenResult31ViewHolder = ScreenResult31ViewHolder(view)
        screenResult31ViewHolder.dayView = view.findViewById<View>(R.id.day_view) as QuicksandTextView
        screenResult31ViewHolder.monthView = view.findViewById<View>(R.id.month_view) as QuicksandTextView
        screenResult31ViewHolder.itemsContainer = view.findViewById<View>(R.id.items_container) as LinearLayout
        screenResult31ViewHolder.card = view.findViewById<View>(R.id.card) as CardView
        return screenResult31ViewHolder
    }

    inner class ScreenResult31ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dayView: QuicksandTextView
        lateinit var monthView: QuicksandTextView
        lateinit var itemsContainer: LinearLayout
        lateinit var card: CardView
    }
}
