/*
 * One list holds two kinds of row. getItemViewType picks the kind from each item's class.
 * onCreateViewHolder builds either a plain TextView header or a holder from
 * TrackerCompactCardItemFactory. onBindViewHolder branches on the holder's class. Each log is
 * turned into a TrackerCompactCardUiModel at bind time, using one ActivityCatalog that the adapter
 * keeps for its whole life.
 */
package app.tracker.adapters

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activities.ActivityCatalog
import app.tracker.view.TrackerCompactCardItemFactory
import app.tracker.view.TrackerCompactCardUiModel
import com.dorrino.b2b.components.multiTracker.model.MultiTrackerModel

/**
 * The tracker's log history: each day's date as a header (a String item) followed by that day's
 * logs (MultiTrackerModel items), drawn as compact log cards. Later pages are appended to [items]
 * by the caller.
 */
class TrackerLogHistoryAdapter(
    val items: ArrayList<Any>,
    private val context: Context,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val catalog = ActivityCatalog()
    private val cardFactory = TrackerCompactCardItemFactory()

    class DateHeaderViewHolder(val dateText: TextView) : RecyclerView.ViewHolder(dateText)

    override fun getItemCount() = items.size

    /**
     * Any item that is not a String counts as a log. An item of another type reaches the
     * MultiTrackerModel cast in onBindViewHolder and throws there.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is String) TYPE_DATE else TYPE_LOG

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == TYPE_DATE) {
            // Converts 16dp to pixels with the screen density, so 16dp gives 48px at density 3.0.
            // The bottom padding is half of that.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
            DateHeaderViewHolder(TextView(context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(padding, padding, padding, padding / 2)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            })
        } else {
            // Log holders are created by the factory and later bound by the same factory, which
            // casts them back to its own holder class.
            cardFactory.createViewHolder(parent)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Checking the holder's class gives the same answer as the view type, because each type
        // has its own holder class.
        if (holder is DateHeaderViewHolder) {
            holder.dateText.text = item as String
        } else {
            cardFactory.bindViewHolder(holder, TrackerCompactCardUiModel.fromLog(item as MultiTrackerModel, catalog))
        }
    }

    companion object {
        /**
         * These values only tell the two row kinds apart. They just need to differ.
         */
        const val TYPE_DATE = 0
        const val TYPE_LOG = 1
    }
}
