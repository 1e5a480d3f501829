/*
 * Awards gamification points and badges after a goal is tracked on a given date, and flags
 * three-day tracking streaks in Firestore. check reads the signed-in user's tracked dates for this
 * goal over roughly the past week and has the view model turn them into a map from date to
 * tracked-day object. When the date and the two days before it are tracked and not yet flagged,
 * the view model builds the streak documents and the bonus points. Points and badges are written
 * onto the shared FirebaseSingleton.user model and then pushed with updateUserOnFirebase. The
 * streak writes are awaited before badges are checked, and failures are logged.
 */
package goals.revamp.coroutines

import app.dashboard.course.CalendarUtils
import app.goals.firestore.GoalTrack3DaysHpUpdate
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.model.GoalDateObj
import com.dorrino.b2b.components.goals.revamp.viewmodel.GoalsRevampViewModel
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GoalGamificationCheck(
    private val goal: FirestoreGoal,
    private val viewModel: GoalsRevampViewModel,
    private val date: Date,
    private val gamificationModel: GamificationModel
) {
    suspend fun check() {
        try {
            val uid = FirebaseAuth.getInstance().currentUser?.uid ?: return
            val goalId = goal.goalId ?: return
            val calendarUtils = CalendarUtils
            val endOfDay = calendarUtils.startOfDay(date.time)
            val nextDay = calendarUtils.startOfDay(endOfDay)
            val prevCal = Calendar.getInstance()
            prevCal.timeInMillis = nextDay
            prevCal.clear(Calendar.HOUR_OF_DAY)
            prevCal.clear(Calendar.AM_PM)
            prevCal.clear(Calendar.MINUTE)
            prevCal.clear(Calendar.HOUR)
            prevCal.clear(Calendar.SECOND)
            prevCal.clear(Calendar.MILLISECOND)
            // Moving back seven calendar days gives the window start, so the query reaches back
            // far enough for the three-day and seven-day checks below; both bounds are then
            // divided by 1000 because the query takes seconds, not milliseconds.
            prevCal.add(Calendar.DATE, -7)
            val start = prevCal.timeInMillis
            val repository = viewModel.repository
            // first with a lambda that always ends in true handles only the first emission of the
            // observed flow and then stops collecting, so the check runs once per call.
            repository.observeTrackedDates(
                MutableStateFlow(0),
                goalId,
                uid,
                start /1000,
                endOfDay/1000
            ).first { snapshots ->
                var goalsList: ArrayList<GoalDateObj>? = null
                try {
                    val gamificationList = arrayListOf<GamificationModel>()
                    val goalDateMap = viewModel.buildGoalDateMap(snapshots)
                    // Lookups use whole Date keys, so date and the dates built from cal must equal
                    // the map's keys exactly, not merely fall on the same day.
                    val tempGoalDateObj = goalDateMap[date]
                    // An empty list is the default outcome: with no streak it yields no batches,
                    // and the suspension below resumes at once.
                    goalsList = arrayListOf()
                    if(tempGoalDateObj != null && !tempGoalDateObj.isConsecutive3DaysHP) {
                        var isConsecutive3Days = true
                        val cal = Utils.getTodayCalendar()
                        cal.time = date
                        // the two previous days must be tracked and not yet marked as a 3-day streak
                        for(i in 0 until 2) {
                            // For a date on day D this checks D-1 and then D-2; a missing or
                            // already flagged day stops the loop and cancels the streak bonus.
                            cal.add(Calendar.DATE,-1)
                            if(goalDateMap.containsKey(cal.time) && !goalDateMap[cal.time]!!.isConsecutive3DaysHP) {
                                // all good
                            } else {
                                isConsecutive3Days = false
                                break
                            }
                        }
                        if(isConsecutive3Days) {
                            // A null pair leaves goalsList null, so no streak documents are
                            // written, although the base points are still added.
                            val pair = viewModel.createHpGoalDate(snapshots, date, goal)
                            pair?.let {
                                gamificationList.add(it.second)
                            }
                            goalsList = pair?.first
                        }
                    }
                    // The base points for this track are always added, after any streak bonus; if
                    // the user or its gamification model is null, the total is not updated.
                    gamificationList.add(gamificationModel)
                    for(i in 0 until  gamificationList.size) {
                        FirebaseSingleton.user?.userGamificationModel?.totalGamificationPoints = (FirebaseSingleton.user?.userGamificationModel?.totalGamificationPoints ?: 0) + gamificationList[i].points
                    }
                } catch (e: Exception) {
                    LogHelper.e(viewModel.logTag, e)
                    // Clearing goalsList skips the Firestore streak writes, but the badge checks
                    // and the user update below still run.
                    goalsList = null
                }

                if(goalsList != null) {
                    // Chunks of 499 keep each write batch under Firestore's 500-operation limit;
                    // for example, 1200 dates give batches of 499, 499 and 202.
                    val batches = goalsList.chunked(499).map { chunk ->
                        val batchTemp = FirebaseFirestore.getInstance().batch()
                        for (data in chunk) {
                            // Each track document is addressed by its date in milliseconds, and
                            // the merge sets only consecutive3DaysHP, leaving the document's other
                            // fields as they are.
                            val docRef = FirebaseFirestore.getInstance().collection("user_tracked_data").document(uid).collection("user_goals_data").document(goalId).collection("user_goals_track_data").document(data.date.time.toString())
                            val updateMap = HashMap<String, Any>()
                            updateMap["consecutive3DaysHP"] = true
                            batchTemp.set(docRef, updateMap, SetOptions.merge())
                        }
                        batchTemp
                    }
                    // Suspends until GoalTrack3DaysHpUpdate resumes the continuation it is handed,
                    // so badges are checked only after the streak writes are handled.
                    suspendCoroutine<Boolean> { continuation ->
                        if (batches.isEmpty()) {
                            continuation.resume(true)
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                GoalTrack3DaysHpUpdate(batches, repository, continuation).update()
                            }
                        }
                    }
                }

                try {
                    val totalGamificationPoints = FirebaseSingleton.user?.userGamificationModel?.totalGamificationPoints ?: 0
                    if(totalGamificationPoints >= 100) {
                        // Comparing containsKey with false skips the put when the user, its model
                        // or the badges map is null, and never overwrites a badge already present.
                        if(FirebaseSingleton.user?.userGamificationModel?.badges?.containsKey("reached50Points") == false)
                            FirebaseSingleton.user?.userGamificationModel?.badges?.put("reached50Points", "badge_attained")
                    }
                    if(totalGamificationPoints >= 500) {
                        if(FirebaseSingleton.user?.userGamificationModel?.badges?.containsKey("reached500Points") == false)
                        FirebaseSingleton.user?.userGamificationModel?.badges?.put("reached500Points", "badge_attained")
                    }
                    if(totalGamificationPoints >= 1000) {
                        if(FirebaseSingleton.user?.userGamificationModel?.badges?.containsKey("reached1000Points") == false)
                        FirebaseSingleton.user?.userGamificationModel?.badges?.put("reached1000Points", "badge_attained")
                    }
                    if(FirebaseSingleton.user?.userGamificationModel?.badges?.containsKey("trackingGoalsForAWeek") == false) {
                        var allTracked = true
                        val calendar = Utils.getTodayCalendar()
                        calendar.time = date
                        val goalsMap = viewModel.buildGoalDateMap(snapshots)
                        // With i = 0 this checks date itself, and each later pass steps back a
                        // day, so the badge needs seven consecutive tracked days ending on date.
                        for(i in 0 until 7) {
                            if(!goalsMap.containsKey(calendar.time)) {
                                allTracked = false
                            }
                            calendar.add(Calendar.DATE,-1)
                        }
                        if(allTracked) {
                            FirebaseSingleton.user?.userGamificationModel?.badges?.put("trackingGoalsForAWeek", "badge_attained")
                        }
                    }
                } catch (e: Exception) {
                    LogHelper.e(viewModel.logTag, e)
                }
                // Runs after both try blocks, even when either of them logged an error, so the
                // points and badges changed so far are still pushed.
                FirebaseSingleton.updateUserOnFirebase()
                true
            }
        } catch (e: Exception) {
            LogHelper.e(e)
        }
    }
}
