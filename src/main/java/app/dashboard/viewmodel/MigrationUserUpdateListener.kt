package app.dashboard.viewmodel

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.persistence.FirebaseSingleton
import com.dorrino.b2b.utils.SessionManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Turns a Play services Task completion into a resumed coroutine. On success it rewrites the
 * cached user's app config, resets course, goal and mood-area fields, marks the version "v3",
 * pushes the user and resumes with true. On failure it resumes with false and leaves the user
 * untouched.
 */
class MigrationUserUpdateListener<TResult>(
    private val continuation: Continuation<Boolean>,
    private val extraConfig: HashMap<String, String>?
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        if (task.isSuccessful) {
            val user = FirebaseSingleton.user
            user?.apply {
                appConfig?.apply {
                    put("a3_onboarding_experiment_revamp", "b")
                    put("tele_entry_point_experiment", "g")
                    put("ra_experiment", true)
                    put("journal_experiment", "variant_a")
                    put("v1UserCheck", null)
                    put("v2OldUserNotificationCheck", null)
                    // Extra config is merged only for non-patient users. It runs after the fixed
                    // keys, so it can overwrite them.
                    if (SessionManager.getInstance().getStringValue("userType") != "patient") {
                        extraConfig?.entries?.forEach { put(it.key, it.value) }
                    }
                }
                topicalCourseList = null
                userGoals.clear()

                currentCourse = null
                currentCourseName = null
                currentTorleLor = null

                sleep = null
                stress = null
                worry = null
                depression = null
                anger = null
                happiness = null
                version = "v3"
            }
            // Runs even when the cached user is null and the edits above were skipped.
            FirebaseSingleton.updateUserOnFirebase()
            continuation.resume(true)
        } else {
            continuation.resume(false)
        }
    }
}
