// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.auth

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Holds the suspended state of ProcessDynamicSignupUseCase.invoke: the pending source, the
 * deeplink and the use case, kept across the suspension.
 */
internal class ProcessDynamicSignupUseCaseContinuation(
    private val useCase: ProcessDynamicSignupUseCase,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var pendingSource: String? = null
    var pendingDeeplink: String? = null
    var savedUseCase: ProcessDynamicSignupUseCase? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the call as a resumption of the suspended invoke
        this.label = label or Int.MIN_VALUE
        // Re-enters invoke with this object, which carries the flagged label and the result.
        // processDynamicSignup is the use case's suspend entry; it is handed this continuation directly.
        return (useCase::processDynamicSignup).startCoroutineUninterceptedOrReturn(this)
    }
}
