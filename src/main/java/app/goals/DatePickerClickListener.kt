/*
 * Handles clicks on the goal time-and-frequency fragment in one of two ways chosen by mode. Mode 0
 * opens a Material date picker for the start date and hands the picked day to the fragment's
 * onStartDateSelected. Any other mode logs a back-button analytics event, then sends a back press
 * to the activity. All date state it reads (startDateCalendar, endDateCalendar, endDateEnabled)
 * belongs to the fragment.
 */
package app.goals

import app.dashboard.course.CalendarUtils
import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.utils.Utils

class DatePickerClickListener(
    val fragment: GoalsRevampTimeFrequencyFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // allOf requires every validator to pass, so with an end date a day must be no
                // earlier than today and no later than the end date's day; without one, only the
                // lower bound applies.
                val validators = if (fragment.endDateEnabled)
                    listOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointForward.from(CalendarUtils.toUtcSameDay(Utils.todayTimeInSeconds * 1000)),
                        DateValidatorPointBackward.before(CalendarUtils.toUtcSameDay(fragment.endDateCalendar.timeInMillis))
                    )
                else
                    listOf<CalendarConstraints.DateValidator>(
                        DateValidatorPointForward.from(Utils.todayTimeInSeconds * 1000)
                    )
                // Starting the range at today's month keeps earlier months out of the picker, on
                // top of the validators.
                val constraints = CalendarConstraints.Builder()
                    .setStart(CalendarUtils.toUtcSameDay(Utils.todayTimeInSeconds * 1000))
                    .setValidator(CompositeDateValidator.allOf(validators))
                // The preselection is the fragment's current start date, moved to the same
                // calendar day in UTC, because MaterialDatePicker works in UTC midnight millis.
                val builder = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("Select date")
                    .setSelection(CalendarUtils.toUtcSameDay(fragment.startDateCalendar.timeInMillis))
                    .setCalendarConstraints(constraints.build())
                    .setTheme(R.style.ThemeOverlay_App_DatePicker)
                builder
                    .build().apply {
                        // selection is the chosen day as UTC midnight millis, passed unchanged to
                        // the fragment.
                        addOnPositiveButtonClickListener { selection -> fragment.onStartDateSelected(selection) }
                    }.show(fragment.parentFragmentManager, "startDatePicker")
            }
            else -> {
                // back cta analytics
                AnalyticsHelper.logEvent("goals_back_cta", Bundle().apply {
                    putString("source", "goals_setting_screen2")
                })
                // The event is logged before the back press, so it is recorded even if the
                // fragment is then popped.
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
