package imageloading

import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.ImageResult
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The body of an enqueued image request, started as a coroutine on the loader's scope: runs
 * [request] on [loader] and completes with its result. [completion] is the continuation the body
 * was created for (null for a fresh start).
 */
class RequestExecution(
    private val request: ImageRequest,
    private val completion: Continuation<*>?,
    private val loader: ImageLoader
) : Function2<CoroutineScope, Continuation<ImageResult>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<ImageResult>): Any? {
        val run: suspend () -> ImageResult = { loader.execute(request) }
        return run.startCoroutineUninterceptedOrReturn(continuation)
    }
}
