package app.rest

import android.net.Uri
import core.model.NetworkEncryptionKey
import network.interceptor.Interceptor
import org.json.JSONObject

/**
 * One call of the SDK's REST client as the interceptors pass it along: method, headers, JSON body
 * and its content type, target uri, timeout, whether it may be retried, the interceptors it runs
 * through, the payload encryption key, whether the connection is closed after it, and whether it
 * needs the authorization token, and whether the interceptors log it.
 */
class ApiRequest(
    val requestType: RequestType,
    val headers: Map<String, String>,
    val body: JSONObject?,
    val contentType: String,
    val uri: Uri,
    val timeoutSeconds: Int,
    val isRetriable: Boolean,
    val interceptors: List<Interceptor>,
    val networkDataEncryptionKey: NetworkEncryptionKey,
    val closeConnection: Boolean,
    val requiresAuth: Boolean,
    val isLoggingEnabled: Boolean = true,
) {
    /** The payload encryption key (the same as [networkDataEncryptionKey]). */
    val encryptionKey: NetworkEncryptionKey get() = networkDataEncryptionKey

    /** A builder starting from this request, for a copy with added headers or another body. */
    fun newBuilder(): Builder = Builder(this)

    class Builder(private val from: ApiRequest) {
        private val headers = LinkedHashMap(from.headers)
        private var body: JSONObject? = from.body

        fun addHeader(name: String, value: String): Builder = apply { headers[name] = value }

        fun body(body: JSONObject?): Builder = apply { this.body = body }

        fun build(): ApiRequest = ApiRequest(
            from.requestType, headers, body, from.contentType, from.uri, from.timeoutSeconds,
            from.isRetriable, from.interceptors, from.networkDataEncryptionKey, from.closeConnection,
            from.requiresAuth, from.isLoggingEnabled
        )
    }
}
