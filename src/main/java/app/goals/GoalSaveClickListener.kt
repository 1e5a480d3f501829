/*
 * Mode 0 toggles the Saturday chip; any other mode saves the goal from the fragment's current
 * state, then logs an "add_goal" analytics event. The save step turns the fragment's calendars
 * into CustomDate values for start, end and scheduled time, picking each by activityType. For
 * weekly_custom goals it also maps the selected chips to weekday numbers. Nothing is saved or
 * logged when there is no signed-in Firebase user. The analytics bundle repeats the same per-type
 * choices, but it formats times with the fragment's zoneOffset.
 */
package app.goals

import app.dashboard.course.CalendarUtils
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.model.CustomDate
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class GoalSaveClickListener(
    val fragment: GoalsRevampTimeFrequencyFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                fragment.selectChip(fragment.binding.textThirteen, "saturday")
            }
            else -> {
                // Each entry pairs a day name (first) with chip data; the day names feed both the
                // weekday-number list and the analytics arrays.
                val days = fragment.selectedChips
                val viewModel = fragment.viewModel

                val startDate = CustomDate().also {
                    // A one-time activity always starts today, whatever start date was picked.
                    it.time = if (fragment.activityType == "activity_once") Utils.todayCalendar.timeInMillis else fragment.startDateCalendar.timeInMillis
                }
                var endDate: CustomDate? = null
                // The end date stays null unless it is enabled and the activity is not one-time.
                if (fragment.endDateEnabled && fragment.activityType != "activity_once") {
                    endDate = CustomDate()
                    endDate.time = fragment.endDateCalendar.timeInMillis
                }
                val scheduledDate = CustomDate().also {
                    it.time = when (fragment.activityType) {
                        in arrayOf(
                            "activity_daily",
                            "daily_activity",
                            "physical_activity",
                            "relaxation_activity"
                        ) -> fragment.dailyStartCalendar.timeInMillis

                        "activity_once" -> fragment.onceStartCalendar.timeInMillis

                        "activity_weekly_custom" -> fragment.weeklyStartCalendar.timeInMillis

                        // a weekly time already past today moves to next week
                        else -> if (fragment.weeklyStartCalendar.timeInMillis < Calendar.getInstance().timeInMillis)
                            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which still
                            // fits in Int before being added to the Long millis.
                            fragment.weeklyStartCalendar.timeInMillis + 7 * 24 * 60 * 60 * 1000
                        else
                            fragment.weeklyStartCalendar.timeInMillis
                    }
                }

                val reminder = fragment.notificationChecked
                val freq = fragment.activityType
                var daysList: ArrayList<Int>? = null
                // Only weekly_custom goals get a day list. If any day name fails to convert, the
                // exception is logged and daysList stays null, so the goal is saved without days.
                try {
                    if (fragment.activityType == "activity_weekly_custom") {
                        daysList = ArrayList(days.map { CalendarUtils.dayOfWeekNumber(it.first) })
                    }
                } catch (e: Exception) {
                    LogHelper.e(fragment.logTag, e)
                }

                // With no signed-in user, the whole block is skipped: no save and no analytics
                // event.
                val userId = FirebaseAuth.getInstance().currentUser?.uid
                if (userId != null) {
                    // lastAdded reuses the same startDate instance.
                    viewModel.saveGoal(
                        userId,
                        startDate,
                        endDate,
                        lastAdded = startDate,
                        scheduledDate,
                        reminder,
                        freq,
                        daysList
                    )

                    // The bundle is filled inside apply and only logged in also, so every key is
                    // set before logEvent runs.
                    Bundle().apply {
                        putString("source", "goals_setting_screen2")
                        // isCoreValue true looks up the core value name by id, which gives null if
                        // no id matches. False or null logs "Sample Activities".
                        val coreValue = if (fragment.viewModel.goal.isCoreValue == true) {
                            fragment.viewModel.coreValues.find { it.id == fragment.viewModel.goal.coreValueId }?.name
                        } else {
                            "Sample Activities"
                        }
                        putString("core_value", coreValue)
                        // For isCoreValue true or null, a blank presetGoalId is reported as
                        // "custom", otherwise the goal name; for false the goal name is always
                        // used.
                        val goalItem = if (fragment.viewModel.goal.isCoreValue != false) {
                            if (fragment.viewModel.goal.presetGoalId.isNullOrBlank())
                                "custom"
                            else
                                fragment.viewModel.goal.goalName
                        } else
                            fragment.viewModel.goal.goalName
                        putString("core_value_goal_item", goalItem)
                        putBoolean("is_intention_statement_added", !fragment.viewModel.goal.intentionStatement.isNullOrBlank())
                        putBoolean("is_note_added", !fragment.viewModel.goal.additionalNotes.isNullOrBlank())
                        putBoolean("is_get_reminder", fragment.notificationChecked)
                        if (fragment.activityType in arrayOf("activity_weekly", "activity_weekly_custom")) {
                            val selectedDays = ArrayList<String>().apply {
                                days.forEach { add(it.first) }
                            }
                            putStringArray("frequency_week_value", selectedDays.toTypedArray())
                        }
                        putString("frequency_value", fragment.viewModel.mapFrequency(fragment.activityType))
                        if (fragment.viewModel.canSave) {
                            val labels = fragment.viewModel.getEditGoalSettingFor()
                            putStringArray("updated_setting_for", labels.toTypedArray())
                        }
                        // Millis are divided by 1000 because ofEpochSecond takes seconds; the
                        // formatted milliseconds field therefore always reads 000.
                        val startDateList = if (fragment.activityType == "activity_once") {
                            fragment.onceStartCalendar.timeInMillis
                        } else {
                            fragment.startDateCalendar.timeInMillis
                        } / 1000
                        val startDate = LocalDateTime
                            .ofEpochSecond(startDateList, 0, fragment.zoneOffset)
                            .atOffset(fragment.zoneOffset)
                            .format(
                                DateTimeFormatter
                                    .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                    .withLocale(Locale.ENGLISH)
                            )
                        putString("frequency_start_date", startDate)

                        // A one-time activity always reports an end date, and it equals its start,
                        // both taken from onceStartCalendar.
                        if (fragment.endDateEnabled || fragment.activityType == "activity_once") {
                            val endDateList = if (fragment.activityType == "activity_once") {
                                fragment.onceStartCalendar.timeInMillis
                            } else {
                                fragment.endDateCalendar.timeInMillis
                            } / 1000
                            val endDate = LocalDateTime
                                .ofEpochSecond(endDateList, 0, fragment.zoneOffset)
                                .atOffset(fragment.zoneOffset)
                                .format(
                                    DateTimeFormatter
                                        .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                                        .withLocale(Locale.ENGLISH)
                                )
                            putString("frequency_end_date", endDate)
                        }
                        // This branch only runs while a pending goal exists. Its
                        // scheduledDate.time is read as epoch seconds, and only the HH:mm part is
                        // kept for comparison with the new time.
                        if (fragment.viewModel.pendingGoal != null) {
                            val goal = fragment.viewModel.pendingGoal!!
                            val frequencyTimeBefore = LocalDateTime
                                .ofEpochSecond(goal.scheduledDate.time, 0, fragment.zoneOffset)
                                .format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                            // This picks the same calendar as the scheduled date above, except
                            // there is no weekly_custom case and no one-week shift. A whole-week
                            // shift would not change HH:mm anyway.
                            val timeAfter = when (fragment.activityType) {
                                in arrayOf(
                                    "activity_daily",
                                    "daily_activity",
                                    "physical_activity",
                                    "relaxation_activity"
                                ) -> fragment.dailyStartCalendar.timeInMillis / 1000
                                "activity_once" -> fragment.onceStartCalendar.timeInMillis / 1000
                                else -> fragment.weeklyStartCalendar.timeInMillis / 1000
                            }
                            val frequencyTimeAfter = LocalDateTime
                                .ofEpochSecond(timeAfter, 0, fragment.zoneOffset)
                                .format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                            putString("frequency_time_before", frequencyTimeBefore)
                            putString("frequency_time_after", frequencyTimeAfter)
                        }
                        // The reminder time uses the same per-type choice as timeAfter, so
                        // time_set matches frequency_time_after whenever both are logged.
                        val reminderList = when (fragment.activityType) {
                            in arrayOf(
                                "activity_daily",
                                "daily_activity",
                                "physical_activity",
                                "relaxation_activity"
                            ) -> fragment.dailyStartCalendar.timeInMillis / 1000
                            "activity_once" -> fragment.onceStartCalendar.timeInMillis / 1000
                            else -> fragment.weeklyStartCalendar.timeInMillis / 1000
                        }
                        val reminderTime = LocalDateTime
                            .ofEpochSecond(reminderList, 0, fragment.zoneOffset)
                            .format(DateTimeFormatter.ofPattern("HH:mm").withLocale(Locale.ENGLISH))
                        putString("reminder_type", fragment.viewModel.mapFrequency(fragment.activityType))
                        putString("time_set", reminderTime)
                        // Only plain weekly goals log day_set, which is the last selected chip's
                        // day name; the size check makes lastOrNull non-null here.
                        if (fragment.activityType == "activity_weekly" && days.size >= 1) {
                            val selectedDay = days.lastOrNull()?.first
                            putString("day_set", selectedDay)
                        }
                    }.also { params ->
                        AnalyticsHelper.logEvent("add_goal", params)
                    }
                }
            }
        }
    }
}
