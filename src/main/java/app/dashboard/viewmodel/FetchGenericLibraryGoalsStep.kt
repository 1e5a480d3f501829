/*
 * Runs the same goal query twice in sequence and hands each result to a different task listener.
 * The first query's result goes to DeleteLogEntryListener together with a GoalsRepository, and the
 * second's goes to DeleteGoalsTaskListener.
 */
package app.dashboard.viewmodel

import app.goals.firestore.DeleteGoalsTaskListener
import app.goals.firestore.DeleteLogEntryListener
import app.goals.firestore.GoalsRepository
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.suspendCancellableCoroutine

class FetchGenericLibraryGoalsStep(private val userIdArg: String) {
    suspend fun run() {
        // A new repository is created on each run and is given only to the first listener.
        val repository = GoalsRepository()

        // This block returns only once its continuation is resumed, so the second query is not
        // issued until then. The resumed value is discarded.
        suspendCancellableCoroutine<Any> { cont ->
            FirebaseFirestore.getInstance().collection("user_tracked_data")
                .document(userIdArg).collection("user_goals_data")
                .whereEqualTo("courseId", "generic_library_id")
                .whereIn(
                    "source",
                    listOf(
                        "health-anxiety-and-panic-covid-2022", "time-management-2022",
                        "motivation-2022", "nurturing-relationships-2022", "conflict-resolution-2022", "covid-2022"
                    )
                )
                .get()
                .addOnCompleteListener(DeleteLogEntryListener(cont, repository))
        }

        // Because the query is issued again instead of reusing the first snapshot, this listener
        // sees the collection as it stands after the first listener has resumed.
        suspendCancellableCoroutine<Any> { cont ->
            FirebaseFirestore.getInstance().collection("user_tracked_data")
                .document(userIdArg).collection("user_goals_data")
                .whereEqualTo("courseId", "generic_library_id")
                .whereIn(
                    "source",
                    listOf(
                        "health-anxiety-and-panic-covid-2022", "time-management-2022",
                        "motivation-2022", "nurturing-relationships-2022", "conflict-resolution-2022", "covid-2022"
                    )
                )
                .get()
                .addOnCompleteListener(DeleteGoalsTaskListener(cont))
        }
    }
}
