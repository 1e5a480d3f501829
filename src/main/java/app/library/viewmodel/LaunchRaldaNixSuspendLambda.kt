/*
 * Emits the intent to raldaNixFlow, then records the post as read for the user and syncs to
 * Firebase unless it is already recorded.
 */
package app.library.viewmodel

import android.content.Intent
import com.dorrino.b2b.model.RaldaNixModel
import com.dorrino.b2b.model.PostsRead
import com.dorrino.b2b.persistence.FirebaseSingleton

suspend fun LibraryComposeViewModel.launchRaldaNixActivity(intentModelPair: Pair<Intent, RaldaNixModel?>) {
    raldaNixFlow.emit(intentModelPair.first)
    val readPost = intentModelPair.second
    // The check is false only when both user and postsRead exist and no entry matches, so a null
    // user skips recording.
    if (FirebaseSingleton.user?.postsRead?.any { p -> p.postId == readPost?.id } == false) {
        FirebaseSingleton.user?.postsRead?.add(
            PostsRead().apply {
                courseName = FirebaseSingleton.user?.currentCourseName
                postId = readPost?.id
            }
        )
        FirebaseSingleton.updateUserOnFirebase()
    }
}
