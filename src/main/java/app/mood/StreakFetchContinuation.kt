// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.mood

import garrelio.presentation.manager.GarreLioStreakFetcher as ExperimentItemBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Suspend state for a fetchStreak call; label and result let the call resume where it left off.
 */
internal class StreakFetchContinuation(
    @Transient private val useCase: ExperimentItemBinding,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @Transient var userIdValue: String? = null
    @Transient var delayHelper: ExperimentItemBinding? = null
    @Transient var result: Any? = null
    @Transient var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit tells fetchStreak it is being resumed, not called fresh.
        this.label = label or Int.MIN_VALUE
        // The saved user id is passed again; fetchStreak is handed this continuation directly.
        val userId = userIdValue ?: ""
        val fetch: suspend () -> Any? = { useCase.fetchStreak(userId, 0) }
        return fetch.startCoroutineUninterceptedOrReturn(this)
    }
}
