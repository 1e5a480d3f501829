/*
 * Shows a course's day plan as a list whose rows are completed, open or locked, all derived from
 * each day's isCompleted flag and the previous day's. Each bind sets icons and the checkbox from
 * that state. It attaches DayClickListener for row taps. It also wires a checkbox that toggles the
 * day's status through dayCallback, starting from the completionStatuses entry whose first value
 * matches the item's content_id.
 */
package app.library.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.callbacks.DashboardClickHandler
import app.dashboard.cards.ProviderSelectionCallback
import app.ui.binding2.IconPairBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.model.CourseDayModelV1
import com.dorrino.b2b.utils.LogHelper
import androidx.core.content.ContextCompat

class DayPlanAdapter(
    var dayPlanList: ArrayList<CourseDayModelV1?>,
    private val completionStatuses: ArrayList<Pair<String, Boolean>?>?,
    val activity: FragmentActivity,
    val onDayClick: DashboardClickHandler,
    private val dayCallback: ProviderSelectionCallback
) : RecyclerView.Adapter<DayPlanAdapter.DayViewHolder>() {
    private val interactive: Boolean = true
    val logTag = LogHelper.makeLogTag(DayPlanAdapter::class.java)
    /**
     * Public so DayClickListener can compare against it; 0 marks an open day and completedViewType
     * a finished one.
     */
    val lockedViewType = 1
    private val completedViewType = 2

    override fun getItemCount(): Int {
        return dayPlanList.size
    }

    // A day is open when it is the first one or the previous day is completed
    override fun getItemViewType(position: Int): Int {
        try {
            // At position 0 the item is its own previous day, but the position == 0 check below
            // opens the first unfinished day anyway; e.g. completions [true, false, false] give
            // types 2, 0, 1.
            val prevDayData = if (position == 0) {
                dayPlanList[position]
            } else {
                dayPlanList[position - 1]
            }
            val dayData = dayPlanList[position]
            // Completion is checked first; a null item never counts as completed, so it is open at
            // position 0 or after a completed day and locked otherwise.
            return if (dayData?.isCompleted == true) {
                completedViewType
            } else if (position == 0 || prevDayData?.isCompleted == true) {
                0
            } else {
                lockedViewType
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
        // Reached only after an exception was logged, such as an index out of range, so the row
        // falls back to locked and cannot open its day.
        return lockedViewType
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val context = activity
        try {
            val binder = holder.binding
            val dayPlanItem = dayPlanList[position]
            // Recomputed here because every view type shares the single layout made in
            // onCreateViewHolder.
            val viewType = getItemViewType(position)
            // Null when no pair matches content_id and then treated as unchecked; it is a var so
            // the checkbox lambda can flip it across taps without a rebind.
            var status: Boolean? =
                completionStatuses?.firstOrNull { it?.first == dayPlanItem?.content_id }?.second
            val dayNumber = binder.titleText
            val divider = binder.dividerOne
            try {
                dayNumber.text = context.getString(R.string.day_number, (position + 1).toString())
                val subtitleTextView = binder.subtitleText
                subtitleTextView.text = dayPlanItem?.content_label
                // Hides the divider only under the last row.
                divider.isVisible = (dayPlanList.size - 1 != position)

                val timeline = binder.iconView
                val checkBox = binder.leftDivider

                if (viewType == completedViewType) {
                    timeline.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.on_complete_bg)
                    )
                    divider.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.quiz_bg_color_green)
                    )

                    checkBox.isVisible = true
                } else if (viewType == 0) {
                    timeline.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.vector_next_blue)
                    )
                    divider.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.quiz_bg_color_green)
                    )

                    // Open and completed days show the checkbox; locked days hide it.
                    checkBox.isVisible = true
                } else {
                    timeline.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.vector_locked)
                    )
                    divider.setBackgroundColor(
                        ContextCompat.getColor(context, R.color.quiz_bg_color_green)
                    )

                    checkBox.isVisible = false
                }

                if (interactive) {
                    // Null items get no listeners, which also keeps the !! in DayClickListener
                    // from meeting a null item.
                    if (dayPlanList[position] != null) {
                        binder.root.setOnClickListener(DayClickListener(viewType, this, position))

                        checkBox.setOnClickListener {
                            // null or false becomes true and true becomes false; status is set
                            // before the call, so currentStatus always equals progressUpdate.
                            val newStatus = !(status ?: false)
                            status = newStatus
                            this.dayCallback.onUpdateDayPlanStatus(
                                progressUpdate = newStatus,
                                dayPlan = dayPlanItem ?: return@setOnClickListener,
                                dayPlanAdapter = this,
                                titleTextView = binder,
                                currentStatus = status
                            )
                        }

                        // The toggle above does not redraw this image itself; the callback
                        // receives the binding and this adapter.
                        checkBox.setImageDrawable(
                            if (status == true)
                                ContextCompat.getDrawable(context, R.drawable.vector_checkbox_selected)
                            else
                                ContextCompat.getDrawable(context, R.drawable.vector_checkbox)
                        )
                    }
                } else {
                    checkBox.isVisible = false
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        // Every view type inflates the same IconPairBinding layout, so rows differ only by what
        // onBindViewHolder sets.
        return DayViewHolder(IconPairBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    inner class DayViewHolder(val binding: IconPairBinding) : RecyclerView.ViewHolder(binding.root)
}
