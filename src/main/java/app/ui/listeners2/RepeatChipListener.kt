/*
 * Keeps a reminder screen's three repeat chips, its reminder type and its time label in step with
 * the chip group's checked state. The chip group calls onCheckedChanged with the ids now checked.
 * The listener matches the first id against the fragment's daily, weekly and once chip ids, then
 * marks that chip selected and the others unselected. It shows the weekday container only for
 * weekly, stores the matching reminderType on the fragment, and prints that mode's calendar time
 * into timeText.
 */
package app.ui.listeners2

import android.view.View
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.dorrino.b2b.components.bririRia.fragments.N19ScreenFragment
import collections.ListUtils
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class RepeatChipListener(val fragment: N19ScreenFragment, val dailyChip: Chip, val weeklyChip: Chip, val onceChip: Chip) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        if (checkedIds.isEmpty()){
            // Nothing selected: re-check the chip of the current type
            when(fragment.reminderType){
                "daily" -> fragment.binding?.chipGroup?.check(fragment.dailyChipId)
                "weekly" -> fragment.binding?.chipGroup?.check(fragment.weeklyChipId)
                "once" -> fragment.binding?.chipGroup?.check(fragment.onceChipId)
            }
        } else{
            // Only the first checked id is used; an id that matches none of the three chip ids
            // falls through the when with no change.
            val checkedId = ListUtils.firstOrNull(checkedIds) as Int?
            when(checkedId){
                fragment.dailyChipId -> {
                    fragment.setChipSelected(dailyChip, true)
                    fragment.setChipSelected(weeklyChip, false)
                    fragment.setChipSelected(onceChip, false)
                    // The weekday picker is needed only for weekly reminders, so daily and once
                    // hide it with GONE, which also frees its layout space.
                    fragment.binding?.daysContainer?.visibility = View.GONE
                    fragment.reminderType = "activity_daily"
                    fragment.binding?.let {
                        // Calendar millis are divided by 1000 into epoch seconds, dropping the
                        // sub-second part, then read at the fragment's zoneOffset; 14:05 prints as
                        // 02:05 PM, with the English locale fixing the AM/PM marker.
                        it.timeText.text = LocalDateTime.ofEpochSecond(
                            (fragment.dailyCalendar.getTimeInMillis() / 1000),
                            0,
                            fragment.zoneOffset
                        )
                            .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                    }
                }
                fragment.weeklyChipId -> {
                    fragment.setChipSelected(dailyChip, false)
                    fragment.setChipSelected(weeklyChip, true)
                    fragment.setChipSelected(onceChip, false)
                    fragment.binding?.daysContainer?.visibility = View.VISIBLE
                    fragment.reminderType = "activity_weekly"
                    fragment.binding?.let {
                        it.timeText.text = LocalDateTime.ofEpochSecond(
                            (fragment.weeklyCalendar.getTimeInMillis() / 1000),
                            0,
                            fragment.zoneOffset
                        )
                            .format(DateTimeFormatter.ofPattern("hh:mm a").withLocale(Locale.ENGLISH))
                    }
                }
                fragment.onceChipId -> {
                    fragment.setChipSelected(dailyChip, false)
                    fragment.setChipSelected(weeklyChip, false)
                    fragment.setChipSelected(onceChip, true)
                    fragment.binding?.daysContainer?.visibility = View.GONE
                    fragment.reminderType = "activity_once"
                    fragment.binding?.let {
                        // A once reminder also shows its date, as day, English month abbreviation
                        // and year joined by dots, before the 12-hour time.
                        it.timeText.text = LocalDateTime.ofEpochSecond(
                            (fragment.onceCalendar.getTimeInMillis() / 1000),
                            0,
                            fragment.zoneOffset
                        )
                            .format(DateTimeFormatter.ofPattern("dd.MMM.yyyy hh:mm a").withLocale(Locale.ENGLISH))
                    }
                }
            }
        }
    }
}
