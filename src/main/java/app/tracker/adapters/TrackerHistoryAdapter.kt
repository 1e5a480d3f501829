/*
 * Shows each tracker log as a row with its mood icon, name, date, feeling and activity chips and
 * an optional note. Rows are bound straight from the items list, which moodLogs returns as the
 * same instance, so whoever changes it must notify the adapter. Each row's menu builds a popup
 * whose edit, bind and remove choices are wrapped as action objects holding this adapter and the
 * row position. Those actions read items[position] only when a choice is made and forward it to
 * the constructor callbacks.
 */
package app.tracker.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ItemBindCallback
import app.mood2.TrackerRevampModel
import app.ui.binding2.CountdownBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.ChipUtils
import com.dorrino.b2b.utils.Extensions.gone
import com.dorrino.b2b.utils.Extensions.visible

class TrackerHistoryAdapter(
    val items: ArrayList<TrackerRevampModel>,
    val onEditItem: (item: TrackerRevampModel, position: Int) -> Unit,
    val onBindItem: ItemBindCallback,
    val onRemoveItem: (item: TrackerRevampModel, position: Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The day's logs, under the name the delete action uses. */
    val moodLogs: ArrayList<TrackerRevampModel> get() = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TrackerViewHolder(CountdownBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates TrackerViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TrackerViewHolder).binding.apply {
            moodIcon.setImageDrawable(ContextCompat.getDrawable(root.context, items[position].moodIcon))
            moodName.setText(items[position].moodName)
            dateString.setText(items[position].dateString)

            // A recycled row still holds the chips of the log it showed before.
            feelingsChips.removeAllViews()
            activitiesChips.removeAllViews()
            // A null emotions list counts as zero, hiding the feelings label and chip group.
            val feelingsSize = items[position].emotions?.size ?: 0
            if (feelingsSize > 0) {
                feelingsLabel.visible()
                feelingsChips.visible()

                // Each feeling chip is built with the log's trackerBackgroundColor; activity chips
                // use each activity's own icon instead.
                items[position].emotions?.forEach { feelingsName ->
                    feelingsChips.addView(chipUtils.getTrackerFeelingChip(root.context, feelingsName, feelingsChips, items[position].trackerBackgroundColor)?.apply {
                        // ChipGroup tracks checked state by view id, so each chip gets a unique
                        // one and starts unchecked.
                        id = ViewCompat.generateViewId()
                        isChecked = false
                    })
                }
            } else {
                feelingsLabel.gone()
                feelingsChips.gone()
            }

            val activitiesSize = items[position].activities.size
            if (activitiesSize > 0) {
                activitiesLabel.visible()
                activitiesChips.visible()

                items[position].activities.forEach { activity ->
                    activitiesChips.addView(chipUtils.getTrackerActivitiesChip(root.context, activity.name, activitiesChips, activity.icon)?.apply {
                        id = ViewCompat.generateViewId()
                        isChecked = false
                    })
                }
            } else {
                activitiesLabel.gone()
                activitiesChips.gone()
            }

            // A null or whitespace-only note hides both the log label and text.
            val hasLog = !items[position].log.isNullOrBlank()
            if (hasLog) {
                logLabel.visible()
                logText.visible()
                logText.setText(items[position].log)
            } else {
                logLabel.gone()
                logText.gone()
            }

            // The listener captures the position from this bind call; the popup and its three
            // actions are built afresh on each tap.
            menu.setOnClickListener { view ->
                val popup = PopupMenu(root.context, view)
                popup.menuInflater.inflate(R.menu.menu_tracker_history, popup.menu)
                popup.setOnMenuItemClickListener(
                    ItemMenuClickListener(EditItemAction(this@TrackerHistoryAdapter, position), BindItemAction(this@TrackerHistoryAdapter, this@apply, position), RemoveItemAction(this@TrackerHistoryAdapter, position))
                )
                popup.show()
            }
        }
    }

    /**
     * Initialised at construction, so it is set before RecyclerView can call onBindViewHolder,
     * even though it is declared below it.
     */
    private val chipUtils = ChipUtils()

    inner class TrackerViewHolder(val binding: CountdownBinding) : RecyclerView.ViewHolder(binding.root)
}
