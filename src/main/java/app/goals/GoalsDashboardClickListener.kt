/*
 * Dispatches one click to one of four screens, chosen by action. The untyped target is cast to the
 * type that action expects, so a target of the wrong type throws ClassCastException on click.
 * Action 0 opens the reflections calendar with the dashboard counts, 1 opens an end-date picker,
 * and 2 logs an offering selection and advances onboarding. Any other value collapses the
 * binding's header bottom sheet.
 */
package app.goals

import android.os.Bundle
import android.view.View
import app.analytics.AnalyticsHelper
import app.assessment.ui.ObriTraAssessmentFragment
import app.ui.binding2.ScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.dorrino.b2b.R
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampListingFragment
import com.dorrino.b2b.components.goals.revamp.fragment.GoalsRevampTimeFrequencyFragment
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.Utils
import com.dorrino.b2b.utils.fireAnalytics
import androidx.navigation.ActionOnlyNavDirections
import app.dashboard.course.CalendarUtils

class GoalsDashboardClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                (target as GoalsRevampListingFragment).apply {
                    // navigator is nullable; when it is null the navigation is skipped, but the
                    // analytics event below still fires.
                    navigator?.navigate(
                        ActionOnlyNavDirections(R.id.action_navGoalsListing_to_navGoalReflectionsCalendar)
                    )
                    val model = getGoalsViewModel()
                    val analyticsData = Bundle()
                    analyticsData.putString("date", model.currentDate)
                    analyticsData.putInt("daily_total_goals_count", model.dailyTotalGoalsCount)
                    analyticsData.putInt("completed_goals_count", model.completedGoalsCount)
                    analyticsData.putFloat("completed_goals_percentage", model.completedGoalsPercentage)
                    analyticsData.putString("source", "goals_dashboard")
                    fireAnalytics("goals_dashboard_view_all_click", analyticsData)
                }
            }

            1 -> {
                (target as GoalsRevampTimeFrequencyFragment).apply {
                    val builder = MaterialDatePicker.Builder.datePicker()
                    builder.setTitleText("Select date")

                    // The initial selection is the later of today and the start date, both moved
                    // to the same day in UTC. For example, with today on the 10th and a start on
                    // the 15th, the picker opens on the 15th.
                    val dates = listOf(
                        CalendarUtils.toUtcSameDay(Utils.getTodayCalendar().timeInMillis),
                        CalendarUtils.toUtcSameDay(startDateCalendar.timeInMillis)
                    )
                    builder.setSelection(dates.max())

                    val constraintsBuilder = CalendarConstraints.Builder()

                    // Seconds are scaled to milliseconds; the L suffix makes the product a Long,
                    // so a large seconds value cannot overflow Int.
                    val dates2 = listOf(
                        CalendarUtils.toUtcSameDay(Utils.getTodayTimeInSeconds() * 1000L),
                        CalendarUtils.toUtcSameDay(startDateCalendar.timeInMillis)
                    )
                    constraintsBuilder.setStart(dates2.max())

                    val dates3 = listOf(
                        CalendarUtils.toUtcSameDay(Utils.getTodayTimeInSeconds() * 1000L),
                        CalendarUtils.toUtcSameDay(startDateCalendar.timeInMillis)
                    )
                    // DateValidatorPointForward enables only days at or after that same later
                    // bound, so in the example above the 10th through the 14th are disabled. allOf
                    // with a single validator behaves as that validator alone.
                    constraintsBuilder.setValidator(
                        CompositeDateValidator.allOf(listOf(DateValidatorPointForward.from(dates3.max())))
                    )

                    builder.setCalendarConstraints(constraintsBuilder.build())
                    builder.setTheme(2132083476)
                    val startDateMaterialDatePicker = builder.build()
                    // it is the chosen day as UTC milliseconds; it becomes the goal's end date.
                    startDateMaterialDatePicker.addOnPositiveButtonClickListener {
                        onEndDateSelected(it)
                    }
                    startDateMaterialDatePicker.show(
                        parentFragmentManager,
                        "endDatePicker"
                    )
                }
            }

            2 -> {
                (target as ObriTraAssessmentFragment).apply {
                    val bundle = Bundle()
                    bundle.putString("offering", "self-care")
                    // course is null when FirebaseSingleton.user is null. The event is logged
                    // before goToNextScreen, which is skipped when callback is null.
                    bundle.putString("course", FirebaseSingleton.user?.currentCourseName)
                    bundle.putString("a3_variant", "b")
                    AnalyticsHelper.logEvent("onboarding_offering_selection", bundle)
                    callback?.goToNextScreen()
                }
            }


            else -> {
                (target as ScreenBinding).apply {
                    // BottomSheetBehavior.from throws IllegalArgumentException unless headerLayout
                    // sits in a CoordinatorLayout with a BottomSheetBehavior attached.
                    val bottomSheetBehavior = BottomSheetBehavior.from(headerLayout)
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    val bundle = Bundle()
                    bundle.putString("source", "list_screen")
                    AnalyticsHelper.logEvent("journal_template_sheet_close", bundle)
                }
            }
        }
    }
}
