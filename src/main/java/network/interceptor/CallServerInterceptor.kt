/*
 * Performs the HTTP exchange for an ApiRequest with HttpURLConnection. It opens the connection,
 * copies the headers, applies timeouts, writes an optionally gzipped JSON body, reads the response
 * and wraps it as a success or a failure before passing it on through chain.proceed. Connection
 * resets and failed connects become a ResponseFailure with code -1200, the value
 * AuthorityRetryInterceptor reacts to by blocking the authority and trying another, while any
 * other throwable goes to chain.fallback(). The finally block always disconnects and logs the
 * timestamps held in the instance fields.
 */
package network.interceptor

import app.logs.InterceptorResult
import app.network.InterceptorRequest
import app.rest.ApiRequest
import app.rest.Response2 as Response
import app.rest.ResponseFailure
import app.rest.ResponseSuccess
import app.utils.formatBody
import org.json.JSONObject
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.net.ssl.HttpsURLConnection

private const val LOG_TAG = "Core_RestClient_CallServerInterceptor"

/**
 * Status 207 counts the same as 200 when choosing between success and failure.
 */
private const val HTTP_MULTI_STATUS = 207

/**
 * Interceptor to handle server calls.
 *
 * This interceptor performs HTTP requests to servers and processes the responses.
 */
@Suppress("Deprecation")
class CallServerInterceptor : Interceptor {

    /**
     * These timestamps are shared between the try and finally blocks. They stay -1 until the first
     * request sets them and persist on the instance between calls.
     */
    private var connectTime: Long = -1
    private var disconnectTime: Long = -1

    /**
     * Intercepts the network request, performs the server call, and returns the response.
     *
     * @param chain The chain of interceptors.
     * @return The result of the intercepted request.
     */
    override fun intercept(chain: Interceptor.Chain): InterceptorResult {
        chain.log(tag = LOG_TAG, "intercept(): Will try server call ")

        var connection: HttpURLConnection? = null

        try {
            val request = chain.request().request as ApiRequest
            val uri = request.uri
            val headers = request.headers

            val url = URL(uri.toString().also {
                chain.log(LOG_TAG, "intercept(): Request url: $it")
            })

            connectTime = System.currentTimeMillis()
            chain.log(LOG_TAG, "intercept(): Connection opened: $connectTime")

            // The cast only sets the declared type, and both branches return whatever
            // URL.openConnection gives for the URL's scheme.
            connection = when {
                "https" == request.uri.scheme -> {
                    url.openConnection() as HttpsURLConnection
                }

                else -> {
                    url.openConnection() as HttpURLConnection
                }
            }

            // addConnectionHeaders
            addHeaders(
                chain = chain,
                connection = connection,
                headers = headers,
            )

            // Connection: close is sent only when keep-alive is off in the network config and the
            // request itself asks to close.
            if (chain.sdk.config.networkConfig.keepAlive.not()) {
                if (request.closeConnection) {
                    chain.log(LOG_TAG, "setting connection close header")
                    connection.setRequestProperty("Connection", "close")
                }
            }

            // addBody overwrites this value with application/json whenever a body is written.
            connection.setRequestProperty("Content-type", request.contentType)

            connection.requestMethod = request.requestType.toString()

            // Timeouts on the request are in seconds, so a value of 30 sets 30000 ms for both the
            // connect and the read timeout.
            val timeOut = request.timeoutSeconds * 1000

            connection.connectTimeout = timeOut
            connection.readTimeout = timeOut

            // This is an exact, case-sensitive match on both the header key and its value, and it
            // controls compression of the outgoing body only.
            val isGzipEncoding = headers["Content-Encoding"] == "gzip"

            // addBodyToConnection
            val body = request.body
            // An empty JSON object counts as no body, so nothing is written and doOutput stays
            // unset.
            if (body != null && body.length() > 0) {
                addBody(
                    chain = chain,
                    connection = connection,
                    json = body,
                    isGzipEncoding = isGzipEncoding,
                )
            }

            val response = getResponse(
                chain = chain,
                connection = connection
            )

            // The response is forwarded together with the request so later interceptors can see
            // it, and their result, not the raw response, is what gets returned.
            return chain.proceed(InterceptorRequest(request, response))
        } catch (throwable: Throwable) {
            chain.logError(LOG_TAG, "intercept(): ", throwable)
            // Only these two exact message patterns map to -1200. Socket or connect errors with
            // other messages go to fallback.
            if (throwable is SocketException &&
                throwable.message.equals("Connection reset", ignoreCase = false)
            ) {
                return InterceptorResult(
                    response = ResponseFailure(-1200, throwable.message ?: ""),
                )
            }

            if (throwable is ConnectException &&
                throwable.message?.startsWith("Failed to connect", ignoreCase = false) == true
            ) {
                return InterceptorResult(
                    response = ResponseFailure(-1200, throwable.message ?: ""),
                )
            }
            return chain.fallback()
        } finally {
            // connection is still null when the failure happened before it was opened, for example
            // on a malformed URL.
            connection?.disconnect()
            disconnectTime = System.currentTimeMillis()
            chain.log(LOG_TAG, "intercept(): Connection disconnected: $disconnectTime milliseconds")
            chain.log(
                LOG_TAG,
                "intercept(): Connect to disconnect time: ${disconnectTime - connectTime} milliseconds"
            )
            chain.log(
                LOG_TAG, "intercept(): Connection Stream read to disconnected time: " +
                        "0 milliseconds"
            )
        }
    }

    companion object {
        /**
         * Getting outputStream connects the request, so this must run after the headers and the
         * method are set. getResponse then reads the reply.
         */
        private fun addBody(
            chain: Interceptor.Chain,
            connection: HttpURLConnection,
            json: JSONObject?,
            isGzipEncoding: Boolean
        ) {
            connection.doOutput = true
            connection.setRequestProperty("Accept-Charset", "UTF-8")
            connection.setRequestProperty("Content-type", "application/json")

            val outputStream = connection.outputStream

            if (json != null) {
                chain.log(LOG_TAG, "addBody(): Request Body: \n ${json.toString(4)}")
                // The compact form is what gets sent, and the indented form above is only for the
                // log.
                var bodyBytes = json.toString().toByteArray(Charset.forName("UTF-8"))

                if (isGzipEncoding) {
                    chain.log(
                        LOG_TAG,
                        "addBody(): Request Body: Encoding Request Body With Gzip"
                    )
                    // Closing the gzip stream through use writes the gzip trailer before
                    // toByteArray is read. Any failure in this block is rethrown as an
                    // IOException.
                    bodyBytes = runCatching {
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        GZIPOutputStream(byteArrayOutputStream).use { gzipStream ->
                            gzipStream.write(bodyBytes)
                            gzipStream.flush()
                        }
                        byteArrayOutputStream.toByteArray()
                    }.getOrElse { throwable ->
                        throw IOException(throwable)
                    }
                }
                outputStream.write(bodyBytes)
            }
            // The stream is closed even when json is null, in which case an empty body is sent.
            outputStream.close()
        }

        private fun addHeaders(
            chain: Interceptor.Chain,
            connection: HttpURLConnection,
            headers: Map<String, String>
        ) {
            // addRequestProperty keeps earlier values for the same key instead of replacing them,
            // unlike the later setRequestProperty calls.
            for ((key, value) in headers) {
                // the bearer token must not end up in the logs
                val loggedValue = if (key.equals("Authorization", ignoreCase = true)) "****" else value
                chain.log(LOG_TAG, "addHeaders() $key : $loggedValue")
                connection.addRequestProperty(key, value)
            }
        }

        /**
         * The lines are appended with no separator, so the line breaks of the body do not appear
         * in the result. The use block closes the stream once reading finishes.
         */
        private fun readStream(stream: InputStream): String {
            val reader = BufferedReader(InputStreamReader(stream))
            val builder = StringBuilder()
            stream.use {
                while (true) {
                    val line = reader.readLine() ?: break
                    builder.append(line)
                }
            }
            return builder.toString()
        }

        private fun getResponse(chain: Interceptor.Chain, connection: HttpURLConnection): Response {
            // Reading responseCode waits for the status until the read timeout. An IOException
            // thrown here is handled by the catch in intercept.
            val responseCode = connection.responseCode

            val responseObject = if (responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == HTTP_MULTI_STATUS
            ) {
                var inputStream: InputStream = connection.inputStream
                // A missing Content-Encoding header gives null, which compares unequal to gzip, so
                // the stream is read as it is.
                val isGzipEncoding = connection.contentEncoding.equals("gzip", true)
                if (isGzipEncoding) {
                    chain.log(
                        LOG_TAG,
                        "getInputStream(): Decoding Request Body With Gzip"
                    )
                    inputStream = GZIPInputStream(inputStream)
                }
                readStream(inputStream).also {
                    chain.log(
                        LOG_TAG, "getResponse(): Code: $responseCode body: \n " + it.formatBody()
                    )
                }
            } else {
                // For non-success codes the body comes from errorStream instead of inputStream.
                var inputStream: InputStream = connection.errorStream
                val isGzipEncoding = connection.contentEncoding.equals("gzip", true)
                if (isGzipEncoding) {
                    chain.log(
                        LOG_TAG,
                        "getInputStream(): Decoding Request Body With Gzip"
                    )
                    inputStream = GZIPInputStream(inputStream)
                }
                readStream(inputStream).also {
                    chain.logError(
                        LOG_TAG, "getResponse(): Code: $responseCode body: \n " + it.formatBody(), null
                    )
                }
            }

            chain.log(
                LOG_TAG,
                "getResponse(): Connection Response stream read complete: ${System.currentTimeMillis()})}"
            )

            // The body text becomes the data on success or the error message on failure. For
            // example, a 401 status yields ResponseFailure(401, body), which is the code
            // AuthorizationRetryInterceptor checks for.
            return when (responseCode == HttpURLConnection.HTTP_OK || responseCode == HTTP_MULTI_STATUS) {
                true -> ResponseSuccess(data = responseObject)
                false -> ResponseFailure(
                    errorCode = responseCode,
                    errorMessage = responseObject,
                )
            }
        }
    }
}
