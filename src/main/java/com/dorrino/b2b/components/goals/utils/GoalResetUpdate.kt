/*
 * Resets one goal document in a single Firestore update, setting scheduledDate.time to 0 and
 * lastAdded.time and startDate.time to the time passed in. It suspends until the write completes
 * and rethrows its failure to the caller.
 */
package com.dorrino.b2b.components.goals.utils

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

internal class GoalResetUpdate(
    private val uid: String,
    private val doc: DocumentSnapshot,
    private val currentTime: Long
) {
    suspend operator fun invoke(): Any? {
        return FirebaseFirestore.getInstance()
            .collection("user_tracked_data")
            .document(uid)
            .collection("user_goals_data")
            .document(doc.id)
            .update(
                "scheduledDate.time", 0,
                "lastAdded.time", currentTime,
                "startDate.time", currentTime
            )
            .await()
    }
}
