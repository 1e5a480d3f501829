/*
 * Reads the first document of a successful Firestore query as a RecommendedActivityModel and
 * passes it on the main dispatcher to fetchSingleRecommendedActivityModelBlock, which builds the
 * reminder pair for onLoad.
 */
package com.dorrino.b2b.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.components.zendeNor.model.RecommendedActivityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchSingleRecommendedActivityBlock(
    task: Task<QuerySnapshot>,
    onLoad: kotlin.jvm.functions.Function2<Boolean, Pair<String, String>, kotlin.Unit>
) {
    try {
        if (task.isSuccessful) {
            // An empty result gives a null model, which is still passed on.
            val activityDocument = task.result?.firstOrNull()
            val activityModel = activityDocument?.toObject(RecommendedActivityModel::class.java)
            withContext(Dispatchers.Main) {
                fetchSingleRecommendedActivityModelBlock(onLoad, activityModel)
            }
        }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
