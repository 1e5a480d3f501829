/*
 * Fetches the goal documents whose lastAdded.time equals the fixed filter value; the worker runs
 * it concurrently with two sibling queries.
 */
package com.dorrino.b2b.components.goals.utils

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.tasks.await

internal class LastAddedQuery(private val collection: CollectionReference) {
    suspend operator fun invoke(): List<DocumentSnapshot> {
        return collection.whereEqualTo("lastAdded.time", "").get().await().documents
    }
}
