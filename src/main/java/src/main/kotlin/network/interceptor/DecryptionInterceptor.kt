/*
 * A response stage that decrypts the data field of a JSON body with the request's Base64
 * encryption key. It then passes a response of the same kind on through the chain. Blank, literal
 * "null", non-JSON or data-less bodies pass through unchanged. A missing response gives a -99
 * failure. Any exception stops the chain: the two security exceptions map to -2 and -1 failures,
 * and anything else goes to chain.terminate().
 */
package network.interceptor

import android.util.Base64
import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import org.json.JSONException
import org.json.JSONObject
import app.network.InterceptorRequest as ExampleItemBinding
import app.rest.ResponseFailure
import app.rest.ResponseSuccess
import app.logs.InterceptorResult
import security.SecurityHelper

private const val TAG = "Core_RestClient_DecryptionInterceptor"

/**
 * Decrypts the `data` field of a response before passing it on.
 */
internal class DecryptionInterceptor : Interceptor2 {

    override fun intercept(chain: Chain): InterceptorResult {
        val request  = chain.interceptorRequest
        return try {
            chain.logInfo(TAG, "intercept(): Will try to decrypt request ")


            val response = request.response
            // This stage needs a response from an earlier stage, so it returns a failure straight
            // away rather than proceeding.
            if (response == null) {
                return InterceptorResult(
                    ResponseFailure(
                        errorCode = -99,
                        errorMessage = "Response Can't be null for Decryption Interceptor"
                    )
                )
            }
            chain.logInfo(TAG, "intercept(): Response fetched from previous interceptor ")

            val requestData = request.request
            // A failure's errorMessage is treated as the body, so error responses are decrypted
            // too.
            val responseBody = when (response) {
                is ResponseSuccess -> response.data
                is ResponseFailure -> response.errorMessage
            }
            // A body of "NULL" or "   " is passed on as it is and is never parsed.
            if (responseBody.isBlank() || responseBody.equals("null", ignoreCase = true)) {
                chain.logInfo(TAG, "intercept(): Decrypting not required for this Response")
                return chain.proceed(ExampleItemBinding(requestData, response))
            }
            val data = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                // Ignore further steps if body is not json.
                return chain.proceed(ExampleItemBinding(requestData, response))
            }

            // Get data object from response
            val encryptedPayload = data.optString("data", null)
            // optString with a null fallback returns null only when the key is absent, so this
            // check depends on that default.
            if (encryptedPayload == null) {
                // Body does not have data, further parsing is not required.
                return chain.proceed(ExampleItemBinding(requestData, response))
            }

            // The key text is Base64-decoded before it is used, so a badly encoded key throws, and
            // the catch below handles it.
            val decryptionKey = requestData.encryptionKey.key

            // Tries to decrypt payload, Throws a module error if there's no encryption module present
            // to decrypt data
            val payload = SecurityHelper.decrypt(
                encryptedPayload,
                data = Base64.decode(decryptionKey, Base64.DEFAULT)
            )
            // A failure keeps its errorCode and takes the decrypted text as its message, while a
            // success takes it as its data.
            val decryptedResponse = when (response) {
                is ResponseSuccess -> ResponseSuccess(payload)
                is ResponseFailure -> ResponseFailure(
                    errorCode = response.errorCode,
                    errorMessage = payload
                )
            }
            chain.proceed(ExampleItemBinding(requestData, decryptedResponse))
        } catch (e: Throwable) {
            chain.logError(TAG, "intercept(): ", e)
            // Exceptions are caught here instead of proceeding, so no later stage runs after an
            // error.
            when (e) {
                is SecurityModuleMissingException -> InterceptorResult(
                    ResponseFailure(
                        errorCode = -2,
                        errorMessage = "Encryption failed!"
                    )
                )

                is CryptographyFailedException -> InterceptorResult(
                    ResponseFailure(
                        errorCode = -1,
                        errorMessage = "Encryption failed!"
                    )
                )

                else -> {
                    chain.terminate()
                }
            }
        }
    }

}
