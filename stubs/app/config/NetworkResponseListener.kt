// Stand-in for Play measurement's network response callback (play-services-measurement, not served):
// told the url, response code, exception (if any), body and headers of one request.
package app.config

import java.io.IOException

interface NetworkResponseListener {
    fun onResponse(url: String?, responseCode: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?)
}
