/*
 * A request stage that tags each request with the V2 payload encryption headers and the key
 * version. When a body is present, it replaces that body with a JSON object whose data field holds
 * the body encrypted with AES-256-GCM. The key comes from the request's own encryptionKey, decoded
 * from Base64. The rebuilt request is passed on with no response attached. Failures map to the
 * same -2, -1 or terminate results as in the decryption stage.
 */
package network.interceptor

import android.util.Base64
import com.moengage.core.internal.exception.CryptographyFailedException
import com.moengage.core.internal.exception.SecurityModuleMissingException
import crypto.CipherAlgorithm
import org.json.JSONObject
import app.network.InterceptorRequest as ExampleItemBinding
import app.rest.ResponseFailure
import app.logs.InterceptorResult
import security.SecurityHelper

private const val TAG = "Core_RestClient_EncryptionInterceptor"

/**
 * Encryption Interceptor for Request Encryption.
 *
 */
internal class EncryptionInterceptor: Interceptor2 {
    override fun intercept(chain: Chain): InterceptorResult {
        val request = chain.interceptorRequest
        return try {
            chain.logInfo(TAG, "intercept(): Will try to encrypt request ")
            val requestData = request.request
            chain.logInfo(TAG, "intercept() : Request Body: ${requestData.body}")
            val encryptionKey = request.request.encryptionKey
            // A request with no body still gets both headers but is not encrypted.
            if (requestData.body == null){
                val finalRequest = request.request.newBuilder()
                    .addHeader("MOE-PAYLOAD-ENC-ALGO", "V2")
                    .addHeader("MOE-PAYLOAD-ENC-KEY-VERSION", encryptionKey.version)
                    .build()
                return chain.proceed(ExampleItemBinding(finalRequest, null))
            }
            val payload = JSONObject()


            // The body is encrypted as a whole through its string form, and the result becomes the
            // only field of the new body.
            payload.put("data", SecurityHelper.encrypt(
                algorithm = resolveAlgorithm(),
                data = Base64.decode(encryptionKey.key, Base64.DEFAULT),
                body = requestData.body.toString()
            ))
            val builder = requestData.newBuilder()
                .addHeader("MOE-PAYLOAD-ENC-ALGO", "V2")
                .addHeader("MOE-PAYLOAD-ENC-KEY-VERSION", encryptionKey.version )
                .body(payload)
            val finalRequest = builder.build()
            // The response slot is null because at this point only the request has been built.
            return chain.proceed(ExampleItemBinding(finalRequest, null))
        } catch (e: Throwable) {
            chain.logError("Core_RestClient_EncryptionInterceptor", "intercept(): ", e)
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

    /**
     * Every request uses the same cipher, whatever the key or request.
     */
    private fun resolveAlgorithm(): CipherAlgorithm {
        return CipherAlgorithm.AES_256_GCM
    }

}
