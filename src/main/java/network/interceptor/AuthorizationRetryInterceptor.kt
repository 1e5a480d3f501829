/*
 * Sends a request down the chain and, when the result is a 401 failure, asks the authorizer for a
 * new token and sends the request once more with a refreshed Authorization header. Any other
 * result is returned unchanged, and so is a 401 for which reauthorization yields no token. The
 * retry carries the first failure alongside the rebuilt request, and it applies the same GET-body
 * and encryption-key checks as AuthorizationInterceptor before resending.
 */
package network.interceptor

import app.auth.Authorizer
import app.config.isAuthorizationEnabled
import app.logs.InterceptorResult
import app.network.InterceptorRequest
import app.rest.ApiRequest
import app.rest.RequestType
import app.rest.ResponseFailure
import com.moengage.core.internal.rest.exceptions.InvalidRequestException
import java.security.InvalidKeyException

private const val LOG_TAG = "Core_RestClient_AuthorizationRetryInterceptor"

internal class AuthorizationRetryInterceptor(private val authorizer: Authorizer) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InterceptorResult {
        chain.log(LOG_TAG, "intercept(): Will Retry to authorize request if required ")

        val request = chain.request()

        // The first attempt always goes through unchanged, and a retry is considered only after
        // its response is seen.
        val response = chain.proceed(request).response

        val apiRequest = request.request as ApiRequest
        // For a header "Bearer abc123" this yields "abc123". Without an Authorization header the
        // old token is null and is passed to reauthorize as null.
        val authToken = apiRequest.headers["Authorization"]?.removePrefix("Bearer ")

        return if (response is ResponseFailure && response.errorCode == 401) {
            chain.log(
                LOG_TAG,
                "intercept(): API Unauthorised response, try to authorize device"
            )
            // A null token means reauthorization gave nothing to retry with, so the original 401
            // failure is returned.
            val updatedToken =
                authorizer.reauthorize(authToken) ?: return InterceptorResult(response)

            // intentionally copying headers as we're going to update it
            val headers = apiRequest.headers.toMutableMap()
            val interceptors = apiRequest.interceptors.toMutableList()
            headers["Authorization"] = "Bearer $updatedToken"

            if (apiRequest.requestType == RequestType.GET && apiRequest.body != null) {
                throw InvalidRequestException("GET request cannot have a body.")
            }
            val encryptionKey = apiRequest.networkDataEncryptionKey
            if (encryptionKey.isEnabled && (encryptionKey.key.isEmpty() || encryptionKey.version.isEmpty())) {
                throw InvalidKeyException("Encryption key & version cannot be null.")
            }

            val updatedApiRequest = ApiRequest(
                requestType = apiRequest.requestType,
                headers = headers,
                body = apiRequest.body,
                contentType = apiRequest.contentType,
                uri = apiRequest.uri,
                timeoutSeconds = apiRequest.timeoutSeconds,
                isRetriable = apiRequest.isRetriable,
                interceptors = interceptors,
                networkDataEncryptionKey = apiRequest.networkDataEncryptionKey,
                closeConnection = apiRequest.closeConnection,
                requiresAuth = isAuthorizationEnabled
            )

            // Only one retry is made here, and the result of this second proceed is returned
            // whatever it is.
            chain.proceed(InterceptorRequest(updatedApiRequest, response))
        } else {
            InterceptorResult(response)
        }
    }
}
