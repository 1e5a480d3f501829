/*
 * Runs an existence check and a merge with the stored goal at the same time. If either one throws,
 * the caller's continuation still gets a null result and the block flag is cleared.
 */
package app.goals.firestore

import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun FirestoreGoalsViewModel.GoalForUpdatingCoroutine(
    cont: Continuation<Pair<FirestoreGoal, Boolean>?>,
    goal: FirestoreGoal,
    courseId: String, goalName: String, goalOwnerId: String,
    isBlockedForGoalsTransform: Ref.BooleanRef,
) {
    try {
        coroutineScope {
            awaitAll(
                async { GoalLookupCoroutine(goal, courseId, goalName) },
                async { GoalTransformCoroutine(cont, goal, goalName, goalOwnerId, courseId, isBlockedForGoalsTransform) }
            )
        }
    } catch (e: Exception) {
        // GoalTransformCoroutine clears the flag before each resume, so a flag that is still set
        // means cont has not been resumed yet. Resuming null here keeps the caller from waiting
        // forever.
        if (isBlockedForGoalsTransform.element) {
            isBlockedForGoalsTransform.element = false
            cont.resume(null)
        }
        LogHelper.e(logTag, e)
    }
}
