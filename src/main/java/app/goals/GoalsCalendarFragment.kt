package app.goals

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import goals.revamp.coroutines.GoalsRevampViewModelFactory
import app.goals.firestore.GoalsRepository
import goals.revamp.coroutines.GoalsRevampDetailCalendarViewModel
import java.time.OffsetDateTime
import java.time.YearMonth
import app.analytics.AnalyticsHelper
import com.dorrino.b2b.utils.LogHelper
import java.time.ZoneOffset

/**
 * The goal detail's month calendar (added under the tag "goal_detail_calendar"); its day dialogs
 * mark days done or skipped through [viewModel] and log analytics with [eventParams].
 */
class GoalsCalendarFragment : Fragment() {

    /** The calendar's own view model: the goal, its month tracks and the track updates. */
    val viewModel: GoalsRevampDetailCalendarViewModel by lazy {
        ViewModelProvider(this)[GoalsRevampDetailCalendarViewModel::class.java]
    }

    /** The goals screens' view model, shared with the other fragments of the activity. */
    val goalsViewModel: GoalsRevampViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            GoalsRevampViewModelFactory(requireActivity().application, GoalsRepository())
        )[GoalsRevampViewModel::class.java]
    }

    /** Parameters sent with every calendar event: the fragment's arguments as given. */
    val eventParams: Bundle by lazy { Bundle(arguments ?: Bundle()) }

    /** The device's UTC offset when the calendar opened; day times are formatted at it. */
    val zoneOffset: ZoneOffset by lazy { OffsetDateTime.now().offset }

    val logTag: String = LogHelper.makeLogTag(GoalsCalendarFragment::class.java)

    /** Set until the screen-load event was sent for the first month shown. */
    var screenLoadPending = true

    /** The month the user moved to, reported once it is shown; null when none is pending. */
    var pendingMonth: YearMonth? = null

    /** Set once the calendar has shown its first month. */
    var calendarInitialised = false

    @JvmName("goalsViewModelValue") fun getGoalsViewModel(): GoalsRevampViewModel = goalsViewModel

    /** Shows [month]: its tracks are the ones the day dialogs work on. */
    fun setCalendarMonth(month: YearMonth) {
        viewModel.currentMonth = month
    }

    /** Sends the screen-load event with [bundle] once; later calls do nothing. */
    fun trackScreenLoad(bundle: Bundle) {
        if (!screenLoadPending) return
        screenLoadPending = false
        AnalyticsHelper.logEvent("goals_view_details_screenload", Bundle(eventParams).apply { putAll(bundle) })
    }

    /** The calendar layout's views while the view exists; the month arrows scroll its calendarView. */
    var binding: app.ui.binding2.CalendarScreenBinding? = null
}
