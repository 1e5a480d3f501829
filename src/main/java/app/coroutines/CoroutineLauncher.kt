package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Starts the app's hand-written coroutine bodies (classes that take the scope and a continuation)
 * in a scope. A null context runs in the scope's own context and a null start starts at once, as
 * the default arguments of launch and async do; the trailing mask only records which of the two
 * the caller left out.
 */
object CoroutineLauncher {

    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int = 0
    ): Job {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> Unit
        return scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, body)
    }

    /** launch with the scope's own context and an immediate start (the two-argument form). */
    @JvmStatic
    fun launch(scope: CoroutineScope, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        launch(scope, null, null, block, 0)

    /** Same as launch, under the name the in-app evaluators use. */
    @JvmStatic
    fun start(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        start: CoroutineStart? = null,
        block: Function2<CoroutineScope, Continuation<Unit>, Any?>,
        mask: Int = 0
    ): Job = launch(scope, context, start, block, mask)

    /** Starts a body whose result is awaited later. */
    @JvmStatic
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext? = null,
        block: Function2<CoroutineScope, Continuation<T>, Any?>,
        mask: Int = 0
    ): Deferred<T> {
        @Suppress("UNCHECKED_CAST")
        val body = block as suspend CoroutineScope.() -> T
        return scope.async(context ?: EmptyCoroutineContext, CoroutineStart.DEFAULT, body)
    }
}
