/*
 * Suspends the caller until a Firestore batch commit yields a Boolean, starting the commit in a
 * coroutine on viewModelScope.
 */
package app.activities

import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.launch
import kotlin.coroutines.suspendCoroutine

internal suspend fun MultiTrackerMigrationViewModel.performBatchOperation(batch:WriteBatch)=suspendCoroutine<Boolean> { continuation->
    viewModelScope.launch {
        batchOperationContinuation(batch,continuation)
    }
}
