package library.viewmodel

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// Unless the third-activity feedback is already consumed, waits briefly, reads the user's
// library progress count and launches showThirdActivity when the count is three.
// A missing user or any error counts as zero.
suspend fun CollectionsPageViewModel.checkTriggerFeedbackCoroutine() {
    // Once consumed, no Firebase read happens at all.
    if (FeedbackTriggerManager.isConsumed(FeedbackType.LIBRARY_THIRD_ACTIVITY_COMPLETED)) return
    delay(300L)
    val count = suspendCancellableCoroutine<Int> { cont ->
        try {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
            // Resuming and returning keeps the listener from being attached with no user.
            if (uid == null) { cont.resume(0); return@suspendCancellableCoroutine }
            val ref = FirebaseDatabase.getInstance().getReference("userLibraryProgress/$uid")
            // The listener resumes the continuation with the completed count.
            ref.addListenerForSingleValueEvent(CompletedCollectionCountListener(cont))
        } catch (e: Exception) { cont.resume(0) }
    }
    // Only exactly three triggers; counts above three do not show it again.
    if (count == 3) {
        viewModelScope.launch { showFeedbackOnThirdActivityComplete() }
    }
}
