/*
 * Turns a finished query into a list of RaldaNixModel, each stamped with its document id, and
 * hands it to onLoad on the main thread; a failed task never reaches onLoad, and exceptions are
 * only logged.
 */
package com.dorrino.b2b.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.RaldaNixModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchCourseSpecificRaldaNixLoad(task: Task<QuerySnapshot>, onLoad: (success: Boolean, data: ArrayList<RaldaNixModel>) -> Unit) {
    try {
        val raldaNixModel = ArrayList<RaldaNixModel>()
        if (task.isSuccessful) {
            task.result?.let { queryDocumentSnapshots ->
                for (document in queryDocumentSnapshots) {
                    val model = document.toObject(RaldaNixModel::class.java)
                    model.id = document.id
                    raldaNixModel.add(model)
                }
            }
            // A successful task with a null result still reports true with an empty list.
            withContext(Dispatchers.Main) { onLoad(true, raldaNixModel) }
        }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
