/*
 * Turns the completion of a goal-adding task into a Boolean for a suspended caller. On success it
 * may award gamification points, starts a background feedback check for goalKey, then resumes
 * true. On failure it resumes false. Both branches run inside logError with the repository tag.
 */
package app.goals.firestore

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.model.GamificationModel
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.logError
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

/**
 * [OnCompleteListener] for the Firestore task that adds a goal.
 * On success awards points when applicable, launches the goal feedback check
 * and resumes [continuation] with `true`; otherwise resumes it with `false`.
 */
class AddGoalTaskListener<TResult>(
    private val repository: GoalsRepository,
    private val goal: FirestoreGoal,
    private val awardPoints: Boolean,
    private val continuation: CancellableContinuation<Boolean>,
    private val goalKey: String
) : OnCompleteListener<TResult> {

    override fun onComplete(task: Task<TResult>) {
        logError(repository.tag) {
            if (task.isSuccessful) {
                // Points are awarded only when the goal is visible and the caller asked for them.
                // The course name is null when no course is current.
                if (goal.isVisible && awardPoints) {
                    val type = "add_new_goal"
                    val courseId = repository.courseUtil.value.currentCourse?.courseName
                    // A fixed award of 10 points, tagged with the type string and the goal's id.
                    val gamModel = GamificationModel(10, type, courseId, goal.goalId)
                    FirebaseSingleton.addUserGamificationPointsToFirebase(gamModel)
                }
                // The feedback check runs in a new IO scope that is launched and not awaited, so
                // the caller may resume before it finishes.
                CoroutineScope(Dispatchers.IO).launch {
                    repository.checkAndStoreGoalFeedback(goalKey)
                }
                // The isActive check skips a cancelled or already resumed continuation, since a
                // second resume would throw.
                if (continuation.isActive) continuation.resume(true)
            } else {
                if (continuation.isActive) continuation.resume(false)
            }
        }
    }
}
