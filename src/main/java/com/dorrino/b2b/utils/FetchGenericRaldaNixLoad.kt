/*
 * Builds the list of RaldaNixModel from a finished query while keeping the user's postsDisplayed
 * record in FirebaseSingleton current. Posts not yet recorded are kept, recorded under the current
 * course and saved to Firebase; posts recorded under another course are dropped. The list goes to
 * onLoad on the main thread.
 */
package com.dorrino.b2b.utils

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.PostsDisplayed
import com.dorrino.b2b.persistence.FirebaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun fetchGenericRaldaNixLoad(task: Task<QuerySnapshot>, onLoad: (success: Boolean, data: ArrayList<RaldaNixModel>) -> Unit) {
    try {
        val raldaNixModel = ArrayList<RaldaNixModel>()
        val postDisplayedlist = FirebaseSingleton.user?.postsDisplayed?.toList()
        // Success is not checked here; reading the result of a failed task throws, the catch logs
        // it, and onLoad is not called.
        task.result?.let { queryDocumentSnapshots ->
            for (document in queryDocumentSnapshots) {
                val model = document.toObject(RaldaNixModel::class.java)
                model.id = document.id
                var update = true
                var display = true
                if (postDisplayedlist != null && postDisplayedlist.isNotEmpty()) {
                    for (posts in postDisplayedlist) {
                        // Example: record holds post A under course X, the current course is Y,
                        // and the document is A, so A is dropped; if the current course were X, A
                        // would be kept and not recorded again.
                        if (posts?.postId == model.id) {
                            display = false
                            // a post already shown under another course is left out
                            if (posts?.courseName != FirebaseSingleton.user?.currentCourseName) {
                                update = false
                                break
                            }
                        }
                    }
                }
                if (update) raldaNixModel.add(model)
                if (display) {
                    val postdisplay = PostsDisplayed()
                    postdisplay.courseName = FirebaseSingleton.user?.currentCourseName
                    postdisplay.postId = model.id
                    val newlist = ArrayList<PostsDisplayed>()
                    // When the user has no postsDisplayed list, nothing is recorded or saved, but
                    // the post is still kept.
                    postDisplayedlist?.let {
                        newlist.addAll(it)
                        newlist.add(postdisplay)
                        FirebaseSingleton.user?.postsDisplayed = newlist
                        FirebaseSingleton.updateUserOnFirebase()
                    }
                }
            }
        }
        withContext(Dispatchers.Main) { onLoad(true, raldaNixModel) }
    } catch (e: Exception) {
        LogHelper.e(TAG, e)
    }
}
