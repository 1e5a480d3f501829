package app.rest

import android.net.Uri
import core.model.NetworkEncryptionKey
import network.interceptor.Interceptor
import org.json.JSONObject

/**
 * One call of the SDK's REST client as the interceptors pass it along: method, headers, JSON body
 * and its content type, target uri, timeout, whether it may be retried, the interceptors it runs
 * through, the payload encryption key, whether the connection is closed after it, and whether it
 * needs the authorization token.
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
)
