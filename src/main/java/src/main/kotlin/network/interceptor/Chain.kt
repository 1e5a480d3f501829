/*
 * Runs an ordered list of Interceptor2 stages over a request, one after another. Each stage
 * receives a Chain whose index already points at the next stage, and it moves the request along by
 * calling proceed with a new or modified request. Once the list runs out, the last request's
 * attached response becomes the result. Both log helpers write only when the request has logging
 * enabled.
 */
package network.interceptor

import core.model.SdkInstance
import app.network.InterceptorRequest as ExampleItemBinding
import app.rest.ResponseFailure
import app.logs.InterceptorResult

/**
 * Passes a request on to the interceptor at [index] and the ones after it.
 */
class Chain(
    val index: Int,
    val interceptors: List<Interceptor2>,
    val interceptorRequest: ExampleItemBinding,
    val sdkInstance: SdkInstance

) {

    fun logInfo(tag: String, log: String) {
        if (interceptorRequest.request.isLoggingEnabled)
            sdkInstance.logger.log(4) {
                "${tag} ${interceptorRequest.request.uri.encodedPath} ${interceptorRequest.request.requestType} ${log}"
            }
    }

    fun logError(tag: String, log: String, e: Throwable?) {
        if (interceptorRequest.request.isLoggingEnabled)
            sdkInstance.logger.log(1, e) {
                "${tag} ${interceptorRequest.request.uri.encodedPath} ${interceptorRequest.request.requestType} ${log}"
            }

    }


    fun proceed(request: ExampleItemBinding): InterceptorResult {
        // Past the last stage the request's response is returned, or a -100 failure if there is
        // none. An empty interceptor list reaches this branch straight away.
        if (index >= interceptors.size) {
            return InterceptorResult(request.response ?: ResponseFailure(errorCode = -100, errorMessage = ""))
        }


        val interceptor = interceptors[index]
        // With three stages, Chain(0).proceed runs stage 0 with Chain(1), which then runs stages 1
        // and 2 in turn, and Chain(3) returns the response.
        val nextChain = Chain(index + 1, interceptors, request, sdkInstance)

        return interceptor.intercept(nextChain)

    }

    fun terminate(): InterceptorResult {
        return InterceptorResult(ResponseFailure(errorCode = -100, errorMessage = ""))
    }
}
