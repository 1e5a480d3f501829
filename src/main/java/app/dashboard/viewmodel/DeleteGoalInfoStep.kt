/*
 * Queries the user's goal documents in Firestore that belong to the generic library course and
 * come from a fixed list of sources, and suspends until the listener resumes with a nullable goal
 * list. Each goal that has both a type and an id is then passed to the application's goal info
 * manager for deletion. The view model is used only to reach the Application.
 */
package app.dashboard.viewmodel

import android.app.Application
import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.MyApplication
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import app.goals.notifications.GoalTaskCompleteListener
import kotlinx.coroutines.suspendCancellableCoroutine

class DeleteGoalInfoStep(
    val userId: String,
    private val viewModel: TopicalDeletionViewModel
) {
    suspend fun run() {
        // The query is built inline, so this step always reads the current contents of the
        // collection. The 0 passed to the listener is kept as it is.
        val goals: List<FirestoreGoal>? = suspendCancellableCoroutine { cont ->
            FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId).collection("user_goals_data")
                .whereEqualTo("courseId", "generic_library_id")
                .whereIn(
                    "source",
                    listOf(
                        "health-anxiety-and-panic-covid-2022", "time-management-2022",
                        "motivation-2022", "nurturing-relationships-2022", "conflict-resolution-2022", "covid-2022"
                    )
                )
                .get()
                .addOnCompleteListener(GoalTaskCompleteListener(cont, 0))
        }

        // A null result skips every deletion. A goal missing its type or its id is skipped on its
        // own, and the loop goes on to the next goal.
        goals?.forEach { goal ->
            val type = goal.type ?: return@forEach
            val goalId = goal.goalId ?: return@forEach
            (viewModel.getApplication<Application>().applicationContext as MyApplication).getGoalInfoManager().deleteGoalInfo(goalId, type)
        }
    }
}
