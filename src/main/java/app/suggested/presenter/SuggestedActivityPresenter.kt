package app.suggested.presenter

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.listeners4.ActionClickListener
import com.dorrino.b2b.R
import com.dorrino.b2b.components.dashboard.experiment.model.SuggestedActivityModel

/**
 * The list of a plan's suggested activities: one row per activity, titled by its label and marked
 * when done, with an action button that starts it. A tap on a row goes to [callback], a tap on its
 * action to [listener]; both are handed the model looked up again by its content id. The row of
 * [pendingModel] pulses its action button through [animator] until that action is taken.
 */
class SuggestedActivityPresenter(
    val items: List<SuggestedActivityModel>,
    private val labels: Map<String, String>,
    highlightedId: String?,
    val listener: Listener,
) : RecyclerView.Adapter<SuggestedActivityPresenter.ItemViewHolder>() {

    /** Row taps ([onItemClick]) and action taps ([onActionClick]) of the list. */
    interface Listener {
        fun onItemClick(model: SuggestedActivityModel?, position: Int, view: View?, extras: Any?)
        fun onActionClick(model: SuggestedActivityModel?, position: Int, view: View?, extras: Any?)
    }

    /** Where an activity sits in the list and whether its row is expanded. */
    data class RowPosition(val index: Int, val expanded: Boolean)

    class ItemViewHolder(val row: LinearLayout, val title: TextView, val detail: TextView, val action: Button) :
        RecyclerView.ViewHolder(row)

    /** The row tap handler; the same object as [listener]. */
    val callback: Listener get() = listener

    /** The activity whose action button is pulsing, until its action is taken. */
    var pendingModel: SuggestedActivityModel? = null

    /** The pulse of the pending activity's action button. */
    var animator: Animator? = null

    private val expandedIds = HashSet<String>().apply { if (highlightedId != null) add(highlightedId) }

    /** The activity with [contentId], or null when it is not in the list. */
    fun findActivity(contentId: String?): SuggestedActivityModel? = items.firstOrNull { it.content_id == contentId }

    /** Same lookup as [findActivity]. */
    fun findByContentId(contentId: String?): SuggestedActivityModel? = findActivity(contentId)

    /** The row of the activity with [contentId], or null when it is not in the list. */
    fun findPosition(contentId: String?): RowPosition? {
        val index = items.indexOfFirst { it.content_id == contentId }
        if (index < 0) return null
        return RowPosition(index, contentId in expandedIds)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val context = parent.context
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        val title = TextView(context).apply { setTypeface(typeface, Typeface.BOLD) }
        val detail = TextView(context)
        val action = Button(context)
        row.addView(title)
        row.addView(detail)
        row.addView(action)
        return ItemViewHolder(row, title, detail, action)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        val context = holder.row.context
        val label = labels[item.content_id] ?: item.content_label ?: item.content_id ?: ""
        holder.title.text =
            if (item.isCompleted) label + " · " + context.getString(R.string.suggested_activity_details_done) else label
        val expanded = item.content_id in expandedIds
        holder.detail.text = item.symptom ?: ""
        holder.detail.visibility = if (expanded && !item.symptom.isNullOrBlank()) View.VISIBLE else View.GONE
        holder.action.text = label
        holder.row.setOnClickListener { view ->
            val id = item.content_id
            if (id != null && !expandedIds.remove(id)) expandedIds.add(id)
            notifyItemChanged(holder.bindingAdapterPosition)
            ActionClickListener(this, item, holder.bindingAdapterPosition).onClick(view)
        }
        holder.action.setOnClickListener(
            monetization.ActionClickListener(holder.bindingAdapterPosition, 1, this, item)
        )
        if (pendingModel != null && pendingModel?.content_id == item.content_id) {
            animator?.end()
            animator = ObjectAnimator.ofFloat(holder.action, View.ALPHA, 1f, 0.4f, 1f).apply {
                duration = 1200L
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }
}
