/*
 * Lets the user set the activity's reminder. onViewCreated picks the repeat chip from the
 * "activity_type" argument, shows the day row only for weekly, writes the current time into the
 * time text and ties it to a 12-hour TimePickerDialog. The notification switch starts from the
 * permission state and reports changes to NotificationToggleListener. selectDay keeps selectedDays
 * and each day view's selected look in step.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.listeners2.NotificationToggleListener
import app.ui.listeners2.TimePickerListener
import com.dorrino.b2b.utils.LogHelper
import com.google.android.material.chip.Chip
import notifications.NotificationPromptState
import screens.BaseScreenFragment
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

/**
 * The N19 step of a dynamic activity: sets a reminder for the activity. The user picks how it
 * repeats (daily, weekly on chosen days, or once), its time and whether it notifies.
 */
class N19ScreenFragment : BaseScreenFragment() {

    var binding: N19ScreenBinding? = null
    private val logTag = LogHelper.makeLogTag("N19ScreenFragment")

    /** The same binding under the name some click handlers use. */
    val containerBinding: N19ScreenBinding?
        get() = binding

    /**
     * The zone offset at creation, used to turn calendar millis into the shown local time.
     */
    val zoneOffset: ZoneOffset = ZoneId.systemDefault().rules.getOffset(Instant.now())

    var calendar: Calendar = Calendar.getInstance()
    var dailyCalendar: Calendar = Calendar.getInstance()
    var weeklyCalendar: Calendar = Calendar.getInstance()
    var onceCalendar: Calendar = Calendar.getInstance()
    var selectedTime: Calendar = Calendar.getInstance()

    /** The goal type the screen was opened for ("activity_daily", "activity_weekly" or a one-off). */
    var activityType: String? = null
    /**
     * Set to "weekly", "daily" or "once" in onViewCreated.
     */
    var reminderType: String = "daily"
    /** Week days picked for a weekly reminder, by their lower-case English names. */
    val selectedDays: MutableSet<String> = linkedSetOf()

    val notificationPrompt = NotificationPromptState()
    var notificationsEnabled: Boolean = false

    /**
     * View.NO_ID when there is no binding.
     */
    val dailyChipId: Int
        get() = binding?.dailyChip?.id ?: View.NO_ID
    val weeklyChipId: Int
        get() = binding?.weeklyChip?.id ?: View.NO_ID
    val onceChipId: Int
        get() = binding?.onceChip?.id ?: View.NO_ID

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val screenBinding = N19ScreenBinding.inflate(inflater, container, false)
        binding = screenBinding
        return screenBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            activityType = arguments?.getString("activity_type")
            val currentBinding = binding ?: return
            // Any other value, null included, is treated as a one-off reminder.
            when (activityType) {
                "activity_weekly" -> {
                    reminderType = "weekly"
                    currentBinding.chipGroup.check(weeklyChipId)
                    // Only the weekly case shows the day row.
                    currentBinding.daysContainer.visibility = View.VISIBLE
                }
                "activity_daily" -> {
                    reminderType = "daily"
                    currentBinding.chipGroup.check(dailyChipId)
                }
                else -> {
                    reminderType = "once"
                    currentBinding.chipGroup.check(onceChipId)
                }
            }
            // Drops the milliseconds and formats in English 12-hour style, e.g. 14:05 is shown as
            // "02:05 PM".
            currentBinding.timeText.text = LocalDateTime.ofEpochSecond(calendar.timeInMillis / 1000, 0, zoneOffset)
                .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
            currentBinding.timeText.setOnClickListener {
                // The picker opens at selectedTime; false asks for the 12-hour mode.
                TimePickerDialog(
                    requireContext(),
                    TimePickerListener(this),
                    selectedTime.get(Calendar.HOUR_OF_DAY),
                    selectedTime.get(Calendar.MINUTE),
                    false
                ).show()
            }
            // The switch mirrors the current permission, not an earlier choice.
            notificationsEnabled = notificationPrompt.hasNotificationPermission()
            currentBinding.notificationSwitch.isChecked = notificationsEnabled
            currentBinding.notificationSwitch.setOnCheckedChangeListener(NotificationToggleListener(this))
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Toggles [day] in the weekly reminder's days and marks its [dayView] to match. */
    fun selectDay(day: String, dayView: TextView?) {
        // A second tap on a day removes it, so the set holds each day at most once.
        val selected = if (selectedDays.contains(day)) {
            selectedDays.remove(day)
            false
        } else {
            selectedDays.add(day)
            true
        }
        // A null view changes only the set.
        dayView?.isSelected = selected
    }

    fun setChipSelected(chip: Chip, selected: Boolean) {
        chip.isChecked = selected
    }
}
