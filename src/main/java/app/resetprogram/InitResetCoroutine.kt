/*
 * Runs a programme reset for the given course names and writes the overall outcome to the view
 * model's resetResult. It first requires a signed-in Firebase user and a successful
 * repository.resetCourses call. It then starts two parallel jobs: one queries the user's Firestore
 * goal documents for those courses and deletes them through GoalsBatchCompleteListener, and the
 * other clears local and cached user state for the courses. resetResult becomes true only when
 * both jobs report true; any early exit or thrown exception sets it to false.
 */
package app.resetprogram

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.components.goals.model.Goal
import com.dorrino.b2b.persistence.ApplicationPersistence
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.persistence.NpsPersistence
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class InitResetCoroutine(
    val viewModel: ResetProgrammeViewModel,
    val courseNames: ArrayList<String>
) {
    /**
     * This is declared as a CoroutineScope extension so the async blocks below run as children of
     * the caller's scope; ResetProgrammeViewModel calls it through with(...).
     */
    suspend fun CoroutineScope.run() {
        val resetResult = viewModel.resetResult
        val repository = viewModel.repository
        try {
            val userId = FirebaseAuth.getInstance().currentUser?.uid
            if (userId == null) {
                resetResult.value = false
                return
            }
            // The repository reset must succeed before any Firestore or local data is touched; on
            // false, nothing else is cleared.
            if (!repository.resetCourses(courseNames)) {
                resetResult.value = false
                return
            }
            val awaiter = listOf(
                async {
                    suspendCoroutine<Boolean> {
                        FirebaseFirestore.getInstance().collection("user_tracked_data")
                            .document(userId)
                            .collection("user_goals_data")
                            .whereIn("courseName", courseNames)
                            .get()
                            .addOnCompleteListener(
                                GoalsBatchCompleteListener(
                                    it, courseNames, repository
                                )
                            )
                    }
                },
                async {
                    suspendCoroutine<Boolean> {
                        try {
                            // With no cached user, the per-course cleanup is skipped, yet NPS data
                            // is still reset and this branch still reports true.
                            FirebaseSingleton.user?.let { fireBaseUser ->
                                for (courseName in courseNames) {
                                    // Zeroes the stored course size for every reset course. Names
                                    // matching no case below still get this step and
                                    // clearCourseLocalData, but no user field is cleared for them.
                                    ApplicationPersistence.getInstance().setIntValue(
                                        courseName + "CourseSize",
                                        0
                                    )
                                    when (courseName) {
                                        "happiness" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.happiness = null
                                        }

                                        "depression" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.depression = null
                                        }

                                        "stress" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.stress = null
                                        }

                                        "anger" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.anger = null
                                        }

                                        "sleep" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.sleep = null
                                        }

                                        "worry" -> {
                                            Utils.cancelNotificationsReset()
                                            fireBaseUser.worry = null
                                        }
                                    }
                                    repository.clearCourseLocalData(courseName)
                                }
                                // Collects the non-null content_id values from the plans of every
                                // mini course being reset.
                                val contentIds = ArrayList<String>()
                                for (course in fireBaseUser.miniCourses) {
                                    if (courseNames.contains(course.course)) {
                                        for (plan in course.plan) {
                                            if (plan.content_id != null) {
                                                contentIds.add(plan.content_id!!)
                                            }
                                        }
                                    }
                                }
                                // Keep goals of other courses, and goals of reset courses found in their plans
                                val userGoals = ArrayList<Goal>()
                                // Kotlin's && binds tighter than ||, so a goal stays if its course
                                // is not being reset or if its goalId is in contentIds. For
                                // example, with courseNames [sleep], a sleep goal whose id is in a
                                // sleep plan stays, other sleep goals are dropped, and all stress
                                // goals stay.
                                for (userGoal in fireBaseUser.userGoals) {
                                    if (!courseNames.contains(userGoal.courseName)
                                        || courseNames.contains(userGoal.courseName)
                                        && contentIds.contains(userGoal.goalId)
                                    ) {
                                        userGoals.add(userGoal)
                                    }
                                }
                                fireBaseUser.userGoals = userGoals
                                // postsRead is asserted non-null. A null list throws, and the
                                // catch below turns that into a false result for this branch.
                                fireBaseUser.postsRead =
                                    ArrayList(fireBaseUser.postsRead!!.filterNot {
                                        courseNames.contains(it.courseName)
                                    })
                                fireBaseUser.currentCourseName = null
                                fireBaseUser.currentCourse = null
                                fireBaseUser.currentTorleLor = null
                                // The user is pushed once, after all of its fields have been
                                // edited.
                                FirebaseSingleton.updateUserOnFirebase()
                            }
                            NpsPersistence.resetNpsDataForMainPlan(courseNames)
                            it.resume(true)
                        } catch (e: Exception) {
                            LogHelper.e(repository.logTag, e)
                            // Resuming false here, instead of rethrowing, lets awaitAll complete
                            // normally with a false entry.
                            it.resume(false)
                        }

                    }
                }
            ).awaitAll()
            // For example, deletion true and local cleanup false gives false.
            resetResult.value = awaiter.all { it }
        } catch (e: Exception) {
            // This catches exceptions thrown by resetCourses, by the Firestore query setup or by
            // awaitAll.
            resetResult.value = false
            LogHelper.e(viewModel.logTag, e)
        }
    }
}
