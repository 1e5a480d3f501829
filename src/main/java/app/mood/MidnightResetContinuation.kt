// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.mood

import app.databinding.MidnightResetUseCase
import garrelio.presentation.manager.GarreLioStreakFetcher as ExperimentItemBinding
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Resumption object for resetForNewDayIfNeeded: each resume stores the outcome in result, then
 * calls that method again with null and this object and returns what it returns.
 */
internal class MidnightResetContinuation(
    @Transient private val resetUseCase: MidnightResetUseCase,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    @Transient var midnightState: MidnightResetUseCase? = null
    @Transient var midnightTimer: ExperimentItemBinding? = null
    @Transient var result: Any? = null
    @Transient var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit of label and keeps its lower bits as they were, before the method is
        // re-entered.
        this.label = label or Int.MIN_VALUE
        return resetUseCase.resetForNewDayIfNeeded(null, this)
    }
}
