/*
 * Saves a goal, then writes its log and signals dayStates. When a user is signed in, visible goals
 * are refetched in a separate viewModelScope coroutine. Exceptions are logged, not rethrown.
 */
package app.goals.firestore

import androidx.lifecycle.viewModelScope
import com.google.firebase.auth.FirebaseAuth
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.launch

suspend fun FirestoreGoalsViewModel.addGoalCoroutine(
    goal: FirestoreGoal,
    type: String,
    category: String
) {
    try {
        // A null save result returns early, skipping the log and the refresh.
        val savedGoal = saveGoalAndAwait(goal) ?: return

        repository.saveGoalLog(savedGoal.first, type, savedGoal.second)
        dayStates.value = SingleUseEvent(true)

        FirebaseAuth.getInstance().currentUser?.uid?.let { userId ->
            viewModelScope.launch { VisibleGoalsCoroutine(this@addGoalCoroutine, userId).fetch() }
        }
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
