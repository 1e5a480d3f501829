// The setting that points the app at BackendServer: with the system property backend.url set
// (BackendServer.start() sets it), every request the app's HTTP client makes goes to that
// server's scheme, host and port, keeping its path and query. Without it, requests are unchanged.
package backend

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

object BackendUrl : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty(BackendServer.PROPERTY)?.toHttpUrlOrNull()
            ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
