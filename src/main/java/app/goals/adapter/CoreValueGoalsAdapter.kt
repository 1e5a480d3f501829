/*
 * Binds goal records into RecyclerView rows, choosing what the schedule and date lines show from
 * each goal's type string. ListAdapter diffs submitted lists with GoalDiffCallback,
 * onCreateViewHolder inflates a CoreValueGoalBinding row, and onBindViewHolder fills it using the
 * holder's date helpers. Goal timestamps are read as epoch seconds and multiplied by 1000 wherever
 * a millisecond API needs them. Binding runs in three guarded stages (title, schedule and dates,
 * click handler), and a failure in either of the first two logs and ends the bind.
 */
package app.goals.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ActionDispatcher
import app.callbacks2.MultiClickListener
import app.dashboard.course.CalendarUtils
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.upperCaseFirstCharacter
import goalbinding.CoreValueGoalBinding
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * onItemClick goes into every row's MultiClickListener, so all row clicks pass through this one
 * dispatcher.
 */
class CoreValueGoalsAdapter(val onItemClick: ActionDispatcher) : ListAdapter<FirestoreGoal, CoreValueGoalsAdapter.CoreValueGoalViewHolder>(
    GoalDiffCallback()
) {
    private val logTag = LogHelper.makeLogTag("GoalsRevampCoreValueGoalsListAdapter")

    class GoalDiffCallback : DiffUtil.ItemCallback<FirestoreGoal>() {
        override fun areItemsTheSame(oldItem: FirestoreGoal, newItem: FirestoreGoal): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: FirestoreGoal, newItem: FirestoreGoal): Boolean {
            return oldItem.goalId == newItem.goalId
        }
    }

    /**
     * Holds the row binding plus the formatting helpers that onBindViewHolder calls; each holder
     * keeps its own CalendarUtils and offset.
     */
    class CoreValueGoalViewHolder(val binding: CoreValueGoalBinding) : RecyclerView.ViewHolder(binding.root) {
        val logTag = LogHelper.makeLogTag("GoalsRevampCoreValueGoalsListAdapter")
        /**
         * The offset is taken once, for the moment the holder is created, and reused on every
         * later bind of that holder, so it does not follow an offset change while the holder
         * lives.
         */
        val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())
        val calendarUtils = CalendarUtils()
        /**
         * Turns epoch seconds into a day-month-year string, e.g. time 1700000000 becomes
         * Date(1700000000000); null input gives an empty string, and so does any thrown exception
         * after it is logged.
         */
        fun formatDate(date: CustomDate?): String {
            try {
                if (date != null) {
                    return calendarUtils.formatDayMonthYear(
                        Calendar.getInstance()
                            .apply { time = Date(date.time.times(1000)) })
                }
                return ""
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
                return ""
            }
        }

        /**
         * Each day number goes through CalendarUtils.dayName, is lower-cased in English and passed
         * to upperCaseFirstCharacter, then all are joined with a comma and space; a null or empty
         * list gives an empty string.
         */
        fun formatTrackDays(trackDays: ArrayList<Int>?): String {
            return trackDays?.map { day ->
                CalendarUtils.dayName(day).lowercase(Locale.ENGLISH).upperCaseFirstCharacter()
            }?.joinToString(", ") ?: ""
        }
    }

    override fun onBindViewHolder(holder: CoreValueGoalViewHolder, position: Int) {
        val coreValueGoal = getItem(position)
        try {
            // If the title cannot be set the bind stops, and the schedule, date and click handler
            // keep whatever the recycled view last showed.
            holder.binding.titleText.text = coreValueGoal?.goalName
        } catch (e: Exception) {
            LogHelper.e(holder.logTag, e)
            return
        }
        try {
            when (coreValueGoal?.type) {

                in arrayOf(
                    "activity_daily",
                    "daily_activity",
                    "physical_activity",
                    "relaxation_activity",
                ) -> {
                    // Epoch seconds go straight to ofEpochSecond with the holder's offset and show
                    // as a 12-hour time with AM/PM; a missing scheduledDate falls back to 0, the
                    // epoch instant at that offset.
                    holder.binding.scheduleText.text =
                        holder.binding.root.context.getString(
                            R.string.activity_scheduled_daily,
                            LocalDateTime.ofEpochSecond(
                                (coreValueGoal?.scheduledDate?.time
                                    ?: 0L), 0, holder.zoneOffset
                            ).format(
                                DateTimeFormatter.ofPattern("hh:mm a")
                                    .withLocale(Locale.ENGLISH)
                            )
                        )
                    // A start-to-end range is shown only when endDate exists and its time is
                    // nonzero; otherwise the row reads as started from startDate, which formatDate
                    // turns into an empty string when null.
                    if (coreValueGoal?.endDate != null && (coreValueGoal.endDate?.time ?: 0L) != 0L) holder.binding.dateText.text =
                        holder.binding.root.context.getString(
                            R.string.activity_run,
                            holder.formatDate(coreValueGoal.startDate),
                            holder.formatDate(coreValueGoal.endDate)
                        )
                    else holder.binding.dateText.text = holder.binding.root.context.getString(
                        R.string.activity_started_from, holder.formatDate(
                            coreValueGoal?.startDate
                        )
                    )
                }

                in arrayOf(
                    "activity_weekly",
                    "activity_weekly_custom"
                ) -> {
                    var trackDays = ""

                    // Explicit trackDays win; without them the weekday of scheduledDate is used,
                    // and when scheduledDate is missing or zero the millis stay 0, the check fails
                    // and trackDays stays empty.
                    if ((coreValueGoal?.trackDays?.size ?: 0) > 0) trackDays =
                        holder.formatTrackDays(coreValueGoal?.trackDays)
                    else {
                        val cal = Calendar.getInstance().apply { timeInMillis = (coreValueGoal?.scheduledDate?.time ?: 0L).times(1000) }
                        if (cal.timeInMillis > 0) trackDays = CalendarUtils.dayName(
                            cal.get(
                                Calendar.DAY_OF_WEEK
                            )
                        ).lowercase(Locale.ENGLISH)
                            .upperCaseFirstCharacter()
                    }
                    holder.binding.scheduleText.text =
                        holder.binding.root.context.getString(
                            R.string.activity_scheduled, trackDays, LocalDateTime.ofEpochSecond(
                                (coreValueGoal?.scheduledDate?.time
                                    ?: 0L), 0, holder.zoneOffset
                            ).format(
                                DateTimeFormatter.ofPattern("hh:mm a")
                                    .withLocale(Locale.ENGLISH)
                            )
                        )
                    if (coreValueGoal?.endDate != null && (coreValueGoal.endDate?.time ?: 0L) != 0L) holder.binding.dateText.text =
                        holder.binding.root.context.getString(
                            R.string.activity_run,
                            holder.formatDate(coreValueGoal.startDate),
                            holder.formatDate(coreValueGoal.endDate)
                        )
                    else holder.binding.dateText.text = holder.binding.root.context.getString(
                        R.string.activity_started_from, holder.formatDate(
                            coreValueGoal?.startDate
                        )
                    )
                }

                else -> {
                    // Any other type, a null type included, hides the schedule line and shows the
                    // full scheduled date and time, or sets the text to null when scheduledDate is
                    // missing.
                    holder.binding.scheduleText.visibility = View.GONE
                    holder.binding.dateText.text = coreValueGoal?.scheduledDate?.let {
                        holder.calendarUtils.formatDayMonthYearTime(it.time * 1000)
                    }
                }
            }
        } catch (e: Exception) {
            LogHelper.e(holder.logTag, e)
            return
        }
        try {
            // Reached only when both earlier stages succeed; the listener carries the bound goal.
            holder.binding.root.setOnClickListener(
                MultiClickListener(
                    9,
                    coreValueGoal, onItemClick
                )
            )
        } catch (e: Exception) {
            LogHelper.e(holder.logTag, e)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): CoreValueGoalViewHolder {
        // attachToRoot is false because RecyclerView adds the row view itself.
        return CoreValueGoalViewHolder(CoreValueGoalBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
