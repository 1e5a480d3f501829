/*
 * Loads a user's goals that have a non-null dataTypeKey, then checks each goal's log subcollection
 * at the same time and keeps only goals that have logs. Any exception makes the whole result an
 * empty list.
 */
package app.goals.firestore

import com.google.firebase.firestore.FirebaseFirestore
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.tasks.await

suspend fun CoroutineScope.fetchAllLogsGoals(userId: String): List<FirestoreGoal> {

    return try {
        val task = FirebaseFirestore.getInstance().collection("user_tracked_data").document(userId)
            .collection("user_goals_data").whereNotEqualTo("dataTypeKey", null).get()
        val value = task.await()
        val queries = value.documents.map {
            async {
                val queryTask =
                    it.reference.collection("user_goals_logs_data").limit(1).get()
                val logValue = queryTask.await()
                // Only goals with at least one log entry are kept
                if (logValue.isEmpty) null
                else it.toObject(FirestoreGoal::class.java)
            }
        }
        queries.awaitAll().filterNotNull()
    } catch (e: Exception) {
        listOf()
    }

}
