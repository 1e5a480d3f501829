/*
 * Binds dated result cards in a RecyclerView. onCreateViewHolder inflates the card layout and
 * looks up its views once. onBindViewHolder fills them from the item at that position and rebuilds
 * the answer rows, pairing each answer with a question read from the host activity's template
 * parameters. The adapter keeps no state beyond the list and the activity, both set from outside.
 */
package torlelor

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ViewAndBundleAdapter
import app.compose.ComposeCompositionLocal
import app.compose.FragmentTransactionHelper
import app.subscription.hold.ClickActionListener
import app.ui.binding.CardBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.ScreenResult3Model
import com.dorrino.b2b.utils.paramsMapToList
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Shows a date header and up to three question/answer rows per item. resultList and activity must be
 * set before binding.
 */
class ResultListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * getItemCount reads this too, so it must be set before the RecyclerView first asks for a
     * count, not only before binding.
     */
    lateinit var resultList: ArrayList<ScreenResult3Model>
    lateinit var activity: TemplateActivity

    override fun getItemCount(): Int {
        return resultList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val screenResult3ViewHolder = holder as ScreenResult3ViewHolder
        val model = resultList[position]
        // model.date is in seconds, and multiplying by 1000 gives the milliseconds the date helper
        // takes.
        val date = FragmentTransactionHelper.toDate(model.date * 1000)
        val month = ComposeCompositionLocal.formatDate("MMM", date)
        val day = ComposeCompositionLocal.formatDate("dd", date)
        screenResult3ViewHolder.monthView.text = month
        screenResult3ViewHolder.dayView.text = day
        val host = activity
        val questions = paramsMapToList(host.templateParams.get("s142_question_list"))
        val container: ViewGroup = screenResult3ViewHolder.itemsContainer
        // Holders are reused, so the rows left from a previous item are removed before new ones
        // are added. Otherwise rows would pile up on each bind.
        container.removeAllViews()
        val listSize = model.list.size
        // show at most three answers
        var count = 3
        // For example, a list of five answers shows three rows, a list of two shows two, and an
        // empty list adds no rows.
        if (listSize < 3) {
            count = model.list.size
        }
        for (i in 0 until count) {
            val binding = CardBinding.inflate(host.layoutInflater, container)
            // Row i takes question i, so the question list is indexed in step with the answers.
            val question: CharSequence = questions.get(i)
            (binding.second as QuicksandTextView).text = question
            val answer = if (i < model.list.size) model.list.get(i) as String else ""
            (binding.first as QuicksandTextView).text = answer
            container.addView(binding.root as LinearLayout)
        }
        // The listener is made on every bind, so a recycled card always carries the model it now
        // shows.
        val clickActionListener = ClickActionListener(11, this, model)
        screenResult3ViewHolder.card.setOnClickListener(clickActionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewAndBundleAdapter.inflateLayoutChecked(parent, "parent", R.layout.item_focus_screen_result31, parent, false)
        val screenResult3ViewHolder = ScreenResult3ViewHolder(view)
        screenResult3ViewHolder.dayView = view.findViewById<View>(R.id.day_view) as QuicksandTextView
        screenResult3ViewHolder.monthView = view.findViewById<View>(R.id.month_view) as QuicksandTextView
        screenResult3ViewHolder.itemsContainer = view.findViewById<View>(R.id.items_container) as LinearLayout
        screenResult3ViewHolder.card = view.findViewById<View>(R.id.card) as CardView
        return screenResult3ViewHolder
    }

    inner class ScreenResult3ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var dayView: QuicksandTextView
        lateinit var monthView: QuicksandTextView
        lateinit var itemsContainer: LinearLayout
        lateinit var card: CardView
    }
}
