package network

import com.dorrino.b2b.utils.LogHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each network call as it leaves and returns: method and URL, then the response code and how
 * long the call took. Added last, so it sees the request as it is finally sent.
 */
class NetworkLogInterceptor : Interceptor {
    private val logTag = LogHelper.makeLogTag("NetworkLogInterceptor")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startNanos = System.nanoTime()
        LogHelper.d(logTag, "--> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        val tookMs = (System.nanoTime() - startNanos) / 1_000_000
        LogHelper.d(logTag, "<-- ${response.code} ${request.url} (${tookMs}ms)")
        return response
    }
}
