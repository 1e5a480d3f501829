/*
 * Works out whether the signed-in user's goals due today still need attention and publishes the
 * answer through LiveData. getGoalsStatus starts a coroutine that fetches the user's goals, keeps
 * those not yet ended and scheduled for today, then queries Firestore concurrently for each goal's
 * latest tracking entry. The goal-and-result pairs go to GoalHelper.isPendingGoals, and its pair
 * is posted. If no user is signed in or the fetch returns null, nothing is posted.
 */
package dailyplan.viewmodel

import android.os.Bundle
import android.text.format.DateFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.dorrino.b2b.utils.GoalHelper
import com.dorrino.b2b.utils.SingleUseEvent
import com.dorrino.b2b.utils.Utils
import dailyplandata.DailyPlanRepository
import app.goals.firestore.GoalDateListener
import app.goals.firestore.GoalsRepository
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class DailyPlanViewModel : ViewModel() {

    private val goalRepository = GoalsRepository()
    private val goalHelper = GoalHelper()


    /**
     * Holds the pair from isPendingGoals, or (false, false) when nothing is due today.
     */
    private val goalStatusLiveData = MutableLiveData<Pair<Boolean, Boolean>?>()


    fun getGoalStatusLiveData(): LiveData<Pair<Boolean, Boolean >?> {
        return goalStatusLiveData
    }

    private val dailyPlanRepository = DailyPlanRepository()

    val navigationEventLiveData: MutableLiveData<SingleUseEvent<Bundle?>?> =
        MutableLiveData<SingleUseEvent<Bundle?>?>()


    /**
     * The outer launch only starts another launch, so this returns at once and the work is
     * cancelled along with viewModelScope.
     */
    fun getGoalsStatus() {
        viewModelScope.launch {
            getGoalStatusForGoalsRevampExperiment()
        }
    }

    private fun getGoalStatusForGoalsRevampExperiment() {
        viewModelScope.launch {
            val user = FirebaseAuth.getInstance().currentUser ?: return@launch
            val uid = user.uid ?: return@launch
            // Goal times are in seconds and are multiplied by 1000 below before being used with
            // Calendar and DateFormat.
            val allGoals = goalRepository.fetchGoals(uid, Utils.getTodayTimeInSeconds())
            allGoals?.let {
                // A goal with no end date is kept, as is one whose end time is at or after the
                // current value of getTodayTimeInSeconds.
                val onTodayGoals = it.filter { goal ->
                    goal.endDate?.time == null || goal.endDate?.time!! >= Utils.getTodayTimeInSeconds()
                }.filter { goal ->
                    // keep only the goals that are scheduled for today
                    when (goal.type) {
                        "activity_once" -> {
                            // A one-time goal is due only when its scheduled date falls on today's
                            // calendar day.
                            val calToday = Calendar.getInstance().apply {
                                time = Utils.getTodayCalendar().time
                            }
                            val calGoal = Calendar.getInstance().apply {
                                timeInMillis = goal.scheduledDate.time.times(1000L)
                            }
                            Utils.isSameDay(calToday, calGoal)
                        }

                        "activity_weekly" -> {
                            // This compares weekday names, so a goal first scheduled on a Monday
                            // matches every Monday.
                            DateFormat.format(
                                "EEEE",
                                goal.scheduledDate.time.times(1000L)
                            ).toString() == DateFormat.format(
                                "EEEE",
                                Utils.getTodayTimeInSeconds().times(1000L)
                            )
                        }

                        "activity_weekly_custom" -> {
                            val calView = Calendar.getInstance().apply {
                                time = Utils.getTodayCalendar().time
                            }
                            // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7),
                            // so trackDays must use that numbering; null trackDays counts as not
                            // due.
                            val currentDay = calView.get(Calendar.DAY_OF_WEEK)
                            goal.trackDays?.contains(currentDay) ?: false
                        }

                        else -> true
                    }
                }
                if (onTodayGoals.isNotEmpty()) {
                    val list = onTodayGoals.map { goal ->
                        async {
                            // suspendCoroutine turns the Firestore callback into a suspend call
                            // that GoalDateListener resumes. awaitAll returns results in the order
                            // of onTodayGoals, and goalId!! throws if a due goal lacks an id.
                            goal to suspendCoroutine { continuation ->
                                FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid)
                                    .collection("user_goals_data").document(goal.goalId!!)
                                    .collection("user_goals_track_data")
                                    .orderBy("date.time", Query.Direction.DESCENDING)
                                    .limit(1).get().addOnCompleteListener(GoalDateListener(continuation))
                            }
                        }

                    }.awaitAll()


                    // viewModelScope runs on the main dispatcher, so setValue is allowed here.
                    goalStatusLiveData.setValue(goalHelper.isPendingGoals(list))
                } else {
                    goalStatusLiveData.setValue(Pair(false, false))
                }

            }

        }
    }
}
