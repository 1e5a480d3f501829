package app.goals

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.goals.firestore.FirestoreGoalsViewModel
import app.goals.firestore.FirestoreGoalsViewModelFactory
import app.goals.firestore.GoalsRepository
import goals.revamp.coroutines.GoalsRevampDetailCalendarViewModel
import java.time.OffsetDateTime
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

    /** The goals list's view model, shared with the other fragments of the activity. */
    val goalsViewModel: FirestoreGoalsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            FirestoreGoalsViewModelFactory(requireActivity().application, GoalsRepository())
        )[FirestoreGoalsViewModel::class.java]
    }

    /** Parameters sent with every calendar event: the fragment's arguments as given. */
    val eventParams: Bundle by lazy { Bundle(arguments ?: Bundle()) }

    /** The device's UTC offset when the calendar opened; day times are formatted at it. */
    val zoneOffset: ZoneOffset by lazy { OffsetDateTime.now().offset }
}
