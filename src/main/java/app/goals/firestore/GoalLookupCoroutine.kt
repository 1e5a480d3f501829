/*
 * Checks whether the goal's document already exists under the course in Firestore and, if it does
 * not, registers the goal through GoalBundleFactory.
 */
package app.goals.firestore

import android.app.Application
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.components.goals.revamp.utils.GoalBundleFactory
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal suspend fun FirestoreGoalsViewModel.GoalLookupCoroutine(
    goal: FirestoreGoal,
    courseId: String,
    goalName: String
) {
    // Three-way result: true when the document exists, false when the read succeeded but found
    // nothing, and null when the read failed.
    val goalExists: Boolean? = suspendCoroutine { cont ->
        FirebaseFirestore.getInstance().collection("user_tracked_data").document(courseId)
            .collection("user_goals_data").document(goalName).get(Source.DEFAULT).addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val snapshot = task.result
                    cont.resume(null != snapshot && snapshot.exists())
                } else {
                    cont.resume(null)
                }
            }
    }
    // A failed read (null) is treated like a missing document, so the goal is added in both cases.
    if (goalExists != true)
            GoalBundleFactory().addGoal(goal, getApplication<Application>().applicationContext)
}
