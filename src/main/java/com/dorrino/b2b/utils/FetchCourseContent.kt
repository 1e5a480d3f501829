package com.dorrino.b2b.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.TemplateModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads the content [contentId] of a course day in [locale] from the content bank (the earlier
 * store of course content, read for content not served through fetchCourseContentV3) and hands its
 * template to [onLoad] on the main thread: true with the template (null when no document matches),
 * false with null when the read failed.
 */
fun fetchCourseContent(locale: String, contentId: String, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) {
    FirebaseFirestore.getInstance().collection("content_bank")
        .whereEqualTo("label", contentId)
        .whereEqualTo("language", locale)
        .get()
        .addOnCompleteListener { task ->
            CoroutineScope(Dispatchers.IO).launch { fetchCourseContentLoad(task, onLoad) }
        }
}

/** Same mapping as the V3 load: the last matching document, its id kept as goal_type. */
private suspend fun fetchCourseContentLoad(task: Task<QuerySnapshot>, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) {
    try {
        var templateModel: TemplateModel? = null
        if (task.isSuccessful) {
            for (document in task.result!!) {
                templateModel = document.toObject(TemplateModel::class.java)
                templateModel.goal_type = document.id
            }
        }
        withContext(Dispatchers.Main) { onLoad(task.isSuccessful, templateModel) }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
