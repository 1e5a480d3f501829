package network.interceptor

import app.logs.InterceptorResult
import app.network.InterceptorRequest
import app.rest.ApiRequest
import app.rest.AuthorityStore
import app.rest.ResponseFailure

private const val LOG_TAG = "Core_RestClient_AuthorityRetryInterceptor"

/**
 * Interceptor for handling retries when connecting to a different authority endpoint.
 *
 * This interceptor attempts to switch to alternate authorities if a request to the current authority fails.
 */
class AuthorityRetryInterceptor(private val authorityStore: AuthorityStore) : Interceptor {

    /**
     * Intercepts the network request and handles retries using alternate authorities.
     *
     * @param chain The chain of interceptors.
     * @return The result of the intercepted request.
     */
    override fun intercept(chain: Interceptor.Chain): InterceptorResult {
        chain.log(LOG_TAG, "intercept(): ")

        // The request is assumed to be an ApiRequest. A null authority skips the loop and goes
        // straight to the fallback.
        var authority = (chain.request().request as ApiRequest).uri.authority

        while (authority != null) {
            // The stored blocked state is checked before any call, so a known-bad authority is
            // never tried first.
            val isBlocked = authorityStore.isAuthorityBlocked(authority)

            if (isBlocked) {
                chain.log(LOG_TAG, "intercept(): $authority is blocked")
                // The replacement authority is used as is and is not checked again for being
                // blocked in this pass.
                authority = authorityStore.nextAuthority()
            }

            // With no authority left, the unmodified original request is sent.
            val request = if (authority == null) {
                chain.log(LOG_TAG, "intercept(): authority is null, proceeding with default request")
                chain.request()
            } else {
                chain.log(LOG_TAG, "intercept(): switching authority to $authority")
                val modifiedRequest =
                    (chain.request().request as ApiRequest).updateAuthority(authority)
                InterceptorRequest(modifiedRequest, null)
            }

            // Every loop pass makes one real call through the rest of the chain.
            val result = chain.proceed(request)
            val currentResponse = result.response

            // -1200 marks a connection failure, so the authority is blocked and the next one is tried
            if (currentResponse is ResponseFailure && currentResponse.errorCode == -1200) {
                // The authority is marked blocked before asking for the next one, so the store can
                // skip it.
                if (authority != null) {
                    authorityStore.setAuthorityIsBlocked(authority)
                }
                authority = authorityStore.nextAuthority()
                if (authority == null) {
                    chain.log(
                        LOG_TAG,
                        "intercept(): no other non blocked authority available"
                    )
                    // When no alternative remains, the last failed result goes back to the caller
                    // instead of the fallback.
                    return result
                }
            } else {
                // Any other success or failure code ends the retries.
                return result
            }
        }
        // This is reached only when the request carried no authority.
        return chain.fallback()
    }
}

private fun ApiRequest.updateAuthority(authority: String): ApiRequest {
    return ApiRequest(
        requestType, headers, body, contentType, uri.buildUpon().encodedAuthority(authority).build(),
        timeoutSeconds, isRetriable, interceptors, networkDataEncryptionKey, closeConnection, requiresAuth
    )
}
