/*
 * Keeps per-month lists of goal tracks for a calendar screen and updates one day's track on the IO
 * dispatcher. storeMonthTracks fills the month cache and posts the month. addOrUpdateTrack reads
 * that cache, fetching and caching the previous month when it is missing, to decide the motivation
 * status, then writes the track through GoalsRepository. On success it posts the day result,
 * running count and analytics, and records completion or skip. userId, goalTitle, goalStartDate
 * and goal should be set before addOrUpdateTrack, since the repository calls and analytics read
 * them.
 */
package goals.revamp.coroutines

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dashboard.course.CalendarUtils
import app.goals.firestore.GoalsRepository
import app.calendar.CalendarDate
import extensions.calendar
import extensions.toYearMonth
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.model.GoalsRevampCalendarUpdateAnalyticModel
import com.dorrino.b2b.components.goals.revamp.model.GoalsRevampCalendarUpdateTrackCountAnalyticModel
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import java.time.DayOfWeek
import java.time.YearMonth
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoalsRevampDetailCalendarViewModel : ViewModel() {
    val logTag = LogHelper.makeLogTag("GoalsRevampDetailCalendarViewModel")

    var userId: String = ""
    var goalId: String = ""
    var goalTitle: String = ""
    var goalStartDate = ""
    var goal: FirestoreGoal? = null
    val goalsRepository: GoalsRepository = GoalsRepository()

    /** The month the calendar shows. */
    var currentMonth: YearMonth = YearMonth.now()

    /**
     * Filled by storeMonthTracks and, for the previous month, by addOrUpdateTrack; read by
     * getMonthSummaryBundle and by the two-skipped-days check.
     */
    internal val monthlyTracks = hashMapOf<YearMonth, ArrayList<GoalDateObj>>()

    // live data
    val monthLiveData = MutableLiveData<YearMonth>()
    val trackResultLiveData = MutableLiveData<Pair<CalendarDate, GoalDateObj>>()
    val countLiveData = MutableLiveData<Int>()
    var isFirstLoad = true
    /**
     * Read once when the ViewModel is built, so if it is true, updateFeedbackCount leaves the
     * stored counter unchanged for this ViewModel's lifetime.
     */
    private val feedbackShown =
        ApplicationPersistence.getInstance().getBooleanValue("goal_feedback_shown", false)

    /**
     * Adds or subtracts one from the persisted counter; the result is not clamped, so more
     * decrements than increments take it below zero.
     */
    fun updateFeedbackCount(increase: Boolean) {
        if (!feedbackShown) {
            var count = ApplicationPersistence.getInstance().getLongValue("goal_feedback_count", 0)
            if (increase) {
                count += 1
            } else {
                count -= 1
            }
            ApplicationPersistence.getInstance().setLongValue("goal_feedback_count", count)
        }
    }

    // analytics
    var firstGoalId: Long? = null
    var secondGoalId: Long? = null
    val analyticsEventLiveData = MutableLiveData<SingleUseEvent<GoalsRevampCalendarUpdateTrackCountAnalyticModel>>()

    var analyticModel: GoalsRevampCalendarUpdateAnalyticModel? = null

    fun storeMonthTracks(month: YearMonth, tracks: List<GoalDateObj>) {
        try {
            // The list is copied into a new ArrayList, and the month is posted so observers redraw
            // that month.
            monthlyTracks[month] = ArrayList(tracks)
            monthLiveData.postValue(month)
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /**
     * Follows java.util.Calendar's DAY_OF_WEEK numbering, where SUNDAY is 1 and SATURDAY is 7; the
     * when covers every enum value, so no else branch is needed.
     */
    fun dayOfWeekToInt(dayOfWeek: DayOfWeek): Int {
        return when (dayOfWeek) {
            DayOfWeek.SUNDAY -> 1
            DayOfWeek.MONDAY -> 2
            DayOfWeek.TUESDAY -> 3
            DayOfWeek.WEDNESDAY -> 4
            DayOfWeek.THURSDAY -> 5
            DayOfWeek.FRIDAY -> 6
            DayOfWeek.SATURDAY -> 7
        }
    }

    /**
     * Returns at once while the work runs in a coroutine; previousVal is the track's value before
     * this change, and increase is added to countLiveData.
     */
    fun addOrUpdateTrack(
        previousVal: Int,
        track: GoalDateObj,
        date: CalendarDate,
        increase: Int,
        postUpdateAnalyticBundle: Bundle,
        skipConfirmationBundle: Bundle?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // Becomes 1 when this update marks the track pending, or -1 when it clears a
                // pending status; it is added to mi_items_count.
                var motivationIncrease = 0
                // a track for today after two skipped days in a row marks a pending motivation interview
                if (track.date.time == Utils.getTodayTimeInSeconds() && track.motivationStatus !in arrayOf(
                        "pending",
                        "completed"
                    )
                ) {
                    val calendar = Calendar.getInstance()
                    // Track times are in seconds, so they are multiplied by 1000 for Calendar.
                    calendar.timeInMillis = track.date.time * 1000
                    val monthStartDays = arrayOf(1, 2)
                    var previousTrackOne: GoalDateObj? = null
                    var previousTrackTwo: GoalDateObj? = null
                    // On the 3rd or later, both earlier days are in the same month. On the 1st,
                    // both are in the previous month. On the 2nd, the day before is the 1st and
                    // two days back is the previous month's last day.
                    if (calendar.get(Calendar.DAY_OF_MONTH) !in monthStartDays) {
                        previousTrackOne =
                            monthlyTracks[date.calendar.toYearMonth()]?.firstOrNull { it.date.time == (track.date.time - 24 * 60 * 60) }
                        previousTrackTwo =
                            monthlyTracks[date.calendar.toYearMonth()]?.firstOrNull { it.date.time == (track.date.time - 48 * 60 * 60) }
                    } else {
                        var previousMonthFirstDay = date.calendar.toYearMonth().minusMonths(1)
                        // The previous month is fetched only when it is not cached. A null result
                        // is stored as an empty list, so it is not fetched again.
                        if (monthlyTracks[previousMonthFirstDay] == null) {
                            previousMonthFirstDay = date.calendar.toYearMonth().minusMonths(1)

                            val startDate = CalendarUtils.startOfToday()
                            startDate.set(Calendar.YEAR, previousMonthFirstDay.year)
                            startDate.set(Calendar.MONTH, previousMonthFirstDay.monthValue - 1)
                            startDate.set(Calendar.DAY_OF_MONTH, 1)

                            val endDate = CalendarUtils.startOfToday()
                            endDate.set(Calendar.YEAR, previousMonthFirstDay.year)
                            endDate.set(Calendar.MONTH, previousMonthFirstDay.monthValue)
                            endDate.set(Calendar.DAY_OF_MONTH, 1)

                            val tracksPrevMonth =
                                goalsRepository.getMonthTracks(
                                    userId,
                                    goalTitle,
                                    startDate.timeInMillis / 1000,
                                    endDate.timeInMillis / 1000
                                )
                            monthlyTracks[previousMonthFirstDay] =
                                ArrayList(tracksPrevMonth ?: emptyList())
                        }
                        // On the 1st, yesterday belongs to the previous month; on the 2nd, it
                        // belongs to the current month.
                        previousTrackOne = if (calendar.get(Calendar.DAY_OF_MONTH) == 1) {
                            monthlyTracks[previousMonthFirstDay]?.firstOrNull {
                                it.date.time == (track.date.time - 24 * 60 * 60)
                            }
                        } else {
                            monthlyTracks[date.calendar.toYearMonth()]?.firstOrNull {
                                it.date.time == (track.date.time - 24 * 60 * 60)
                            }
                        }


                        previousTrackTwo =
                            monthlyTracks[previousMonthFirstDay]?.firstOrNull { it.date.time == (track.date.time - 48 * 60 * 60) }
                    }
                    // Pending is set only when both earlier days exist and both have value 3.
                    // Neither may be pending or completed, and neither may have a motivational
                    // interview.
                    if (previousTrackOne != null && previousTrackTwo != null) {
                        if (previousTrackOne.`val` == 3 && previousTrackTwo.`val` == 3) {
                            if (previousTrackOne.motivationStatus !in arrayOf(
                                    "pending",
                                    "completed"
                                ) &&
                                previousTrackTwo.motivationStatus !in arrayOf(
                                    "pending",
                                    "completed"
                                ) && previousTrackOne.motivationalInterview == null && previousTrackTwo.motivationalInterview == null
                            ) {
                                track.motivationStatus = "pending"
                                motivationIncrease += 1
                            }
                        }
                    }
                }
                // The assignment of -1 replaces any earlier value of motivationIncrease instead of
                // adding to it.
                if (track.`val` != 3 &&
                    track.motivationStatus == "pending"
                ) {
                    track.motivationStatus = "none"
                    motivationIncrease = -1
                }
                // The track sent here already carries any motivationStatus change made above; the
                // later steps run only if this write reports success.
                val updateTrackSuccessful = goalsRepository.updateTrack(userId, track, goalTitle, null)
                // Cleared after the first write attempt, whether or not it succeeded.
                isFirstLoad = false
                if (updateTrackSuccessful) {
                    val bundleList = arrayListOf<Pair<String, Bundle>>()
                    if (skipConfirmationBundle != null) {
                        // The caller's bundle is changed in place before it is queued.
                        skipConfirmationBundle.putInt(
                            "mi_items_count",
                            (skipConfirmationBundle.getInt("mi_items_count") + motivationIncrease)
                        )
                        bundleList.add(
                            Pair(
                                "goals_skip_confirmation",
                                skipConfirmationBundle
                            )
                        )
                    }
                    // Replaced on every successful update; the list is empty when no
                    // skip-confirmation bundle was passed.
                    analyticModel = GoalsRevampCalendarUpdateAnalyticModel(
                        bundleList,
                        motivationIncrease
                    )
                    // The analytics event is posted only when goal is set, and it carries the
                    // post-update bundle only when the new value is 2.
                    if (goal != null) {
                        analyticsEventLiveData.postValue(
                            SingleUseEvent(
                                GoalsRevampCalendarUpdateTrackCountAnalyticModel(
                                    goal!!,
                                    track.`val`,
                                    previousVal,
                                    if (track.`val` == 2) {
                                        postUpdateAnalyticBundle
                                    } else {
                                        null
                                    },
                                    track
                                )
                            )
                        )
                    }
                    trackResultLiveData.postValue(Pair(date, track))
                    // For example, a current value of 2 with increase 1 gives 3, which exactly
                    // matches the popup condition below; the popup call is launched on
                    // viewModelScope's main dispatcher rather than IO.
                    val count = (countLiveData.value ?: 0) + increase
                    countLiveData.postValue(count)
                    if (count == 3) {
                        viewModelScope.launch {
                            showGoalTrackedThreeTimeFeedbackPopup()
                        }
                    }

                    // A new value of 2 records a completion. Moving away from 2 to any other value
                    // records a skip, and 2 to 2 records a completion again.
                    if (track.`val` == 2) {
                        goalsRepository.recordCompletion(goalStartDate)
                    } else if (previousVal == 2) {
                        goalsRepository.recordSkip(goalStartDate, null)
                    }
                    // The feedback counter changes only on a transition: into 2 adds one, out of 2
                    // subtracts one, and 2 to 2 leaves it alone.
                    if (track.`val` == 2 && previousVal != 2) {
                        updateFeedbackCount(true)
                    }
                    if (track.`val` != 2 && previousVal == 2) {
                        updateFeedbackCount(false)
                    }
                }
            } catch (e: Exception) {
                LogHelper.e(logTag, e)
            }
        }
    }

    val calendarUtils by lazy { CalendarUtils() }


    /**
     * Only cached tracks are counted: value 2 counts as done, value 3 as skip, and other values
     * are ignored. An uncached month gives "0" for both, and the counts are stored as strings.
     */
    fun getMonthSummaryBundle(yearMonth: YearMonth): Bundle {
        val monthTracks = monthlyTracks[yearMonth]
        var doneCount = 0
        var skipCount = 0
        monthTracks?.let {
            it.forEach { tr ->
                if (tr.`val` == 2) {
                    doneCount += 1
                } else if (tr.`val` == 3) {
                    skipCount += 1
                }
            }
        }
        val bundle = Bundle()
        bundle.putString("done_count", doneCount.toString())
        bundle.putString("skip_count", skipCount.toString())
        return bundle
    }

    /** The name of the goal on the calendar; empty until the goal is loaded. */
    val goalName: String get() = goal?.goalName ?: ""
}
