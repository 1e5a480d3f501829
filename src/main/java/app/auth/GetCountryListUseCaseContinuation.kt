// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.auth

import android.content.Context
import app.countries.room.CountryUseCase
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of a suspended CountryUseCase.invoke call. On resumption it re-enters invoke
 * with itself, and the label decides where execution continues.
 */
internal class GetCountryListUseCaseContinuation(
    private val useCase: CountryUseCase,
    continuation: Continuation<Any?>?
) :
    ContinuationImpl(continuation) {
    var savedUseCase: CountryUseCase? = null
    var savedContext: Context? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Flags the call as a resumption of the suspended invoke
        label = label or Int.MIN_VALUE
        // The null argument is replaced by the state saved in this object when the label marks a
        // resumption.
        return useCase.invoke(null,this)
    }
}
