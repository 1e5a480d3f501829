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
 * Delivers the last document of the result on the main thread, with null when the task failed or
 * returned no documents; exceptions are only logged and onLoad is not called.
 */
internal suspend fun fetchCourseContentV3Load(task: Task<QuerySnapshot>, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) {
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

/**
 * Loads the template of the content [contentId] in [locale] from the template bank (the document
 * whose label is the id) and hands it to [onLoad] on the main thread: true with the template, true
 * with null when no document matches, false with null when the read failed.
 */
fun fetchCourseContentV3(locale: String, contentId: String, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) =
    fetchTemplate("template_bank", locale, contentId, onLoad)

/** Reads the [collection] documents labelled [contentId] in [locale] and loads them through fetchCourseContentV3Load. */
internal fun fetchTemplate(collection: String, locale: String, contentId: String, onLoad: (success: Boolean, data: TemplateModel?) -> Unit) {
    FirebaseFirestore.getInstance().collection(collection)
        .whereEqualTo("label", contentId)
        .whereEqualTo("language", locale)
        .get()
        .addOnCompleteListener { task ->
            CoroutineScope(Dispatchers.IO).launch { fetchCourseContentV3Load(task, onLoad) }
        }
}
