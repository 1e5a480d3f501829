/*
 * Prepares a request for sending: it refuses the request when the authorizer is inactive, adds
 * bearer-token headers when the request requires auth, checks the body and encryption key, and
 * then hands a rebuilt copy down the chain. Authorizer failures come back as 401 ResponseFailure
 * results without calling proceed, while invalid requests throw instead. The incoming ApiRequest
 * is never modified, because its headers and interceptors are copied into a new one.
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

private const val LOG_TAG = "Core_RestClient_AuthorizationInterceptor"

internal class AuthorizationInterceptor(private val authorizer: Authorizer) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): InterceptorResult {
        chain.log(LOG_TAG, "intercept(): Will try to authorize request ")

        // An inactive authorizer stops the chain here, so no later interceptor runs and the caller
        // gets a 401 result without any network call.
        val authorizerStatus = authorizer.isAuthorizerActive
        if (!authorizerStatus) {
            chain.logError(
                LOG_TAG,
                "intercept(): Device authorization failed in current session ",
                null
            )
            return InterceptorResult(
                response = ResponseFailure(
                    errorCode = 401,
                    errorMessage = "Device authorization failed in current session"
                )
            )
        }

        val request = chain.request()
        val apiRequest = request.request as ApiRequest
        val headers = apiRequest.headers.toMutableMap()
        val interceptors = apiRequest.interceptors.toMutableList()
        chain.log(
            LOG_TAG,
            "intercept(): authentication required? = ${apiRequest.requiresAuth}"
        )
        if (apiRequest.requiresAuth) {
            // A missing token ends the call with a 401 instead of sending an unauthenticated
            // request that was marked as needing auth.
            val token = authorizer.getAuthToken() ?: return InterceptorResult(
                ResponseFailure(
                    errorCode = 401,
                    errorMessage = "Authorization Token can't be null"
                )
            )
            headers.apply {
                put("MOENGAGE-AUTH-VERSION", "v1")
                put("Authorization", "Bearer $token")
            }
        }

        // These checks run after the headers are built, and they throw instead of producing a
        // ResponseFailure, so the caller must handle the exception.
        if (apiRequest.requestType == RequestType.GET && apiRequest.body != null) {
            throw InvalidRequestException("GET request cannot have a body.")
        }
        val encryptionKey = apiRequest.networkDataEncryptionKey
        if (encryptionKey.isEnabled && (encryptionKey.key.isEmpty() || encryptionKey.version.isEmpty())) {
            throw InvalidKeyException("Encryption key & version cannot be null.")
        }

        // requiresAuth on the forwarded copy comes from the isAuthorizationEnabled config flag,
        // not from the incoming request, while every other field is carried over as is.
        return chain.proceed(
            InterceptorRequest(
                ApiRequest(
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
                ),
                null
            )
        )
    }

}
