/*
 * A request stage that always asks the server for a gzip response. It also marks the request body
 * as gzip-encoded when remote config enables it.
 */
package network.interceptor

import app.network.InterceptorRequest as ExampleItemBinding
import app.logs.InterceptorResult

private const val TAG = "Core_RestClient_GzipInterceptor"

/**
 * Adds the gzip encoding headers to the request.
 */

internal class GzipInterceptor : Interceptor2 {

    override fun intercept(chain: Chain): InterceptorResult {
        chain.logInfo(TAG, "intercept(): Adding Gzip Headers to the Request")
        val requestData = chain.interceptorRequest.request
        var finalRequest = requestData.newBuilder()
            .addHeader("Accept-Encoding", "gzip")

        // Only the Content-Encoding header is added here, and no compression happens in this
        // stage.
        if (chain.sdkInstance.remoteConfig.networkConfig.isGzipEnabled) {
            finalRequest = finalRequest.addHeader(
                "Content-Encoding",
                "gzip"
            )
        }
        return chain.proceed(ExampleItemBinding(finalRequest.build(), null))
    }
}
