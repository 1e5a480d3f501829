package network.interceptor

import app.logs.InterceptorResult
import app.network.InterceptorRequest
import core.model.SdkInstance

/**
 * One step of the REST client's request chain: reads [Chain.request], and either answers itself or
 * hands a request on with [Chain.proceed].
 */
interface Interceptor {

    fun intercept(chain: Interceptor.Chain): InterceptorResult

    /** The rest of the chain as seen by one interceptor. */
    interface Chain {
        /** The SDK instance whose configuration and logger the call uses. */
        val sdk: SdkInstance

        /** The request as the previous interceptor left it. */
        fun request(): InterceptorRequest

        /** Runs the following interceptors with [request] and returns their result. */
        fun proceed(request: InterceptorRequest): InterceptorResult

        /** Ends the chain with the failure result used when no interceptor answered. */
        fun fallback(): InterceptorResult

        fun log(tag: String, message: String)

        fun logError(tag: String, message: String, throwable: Throwable?)
    }
}
