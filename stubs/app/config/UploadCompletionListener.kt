// Stand-in for Play measurement's sGTM upload callback (play-services-measurement, not served):
// told the HTTP response code, the exception (if any) and the response body of one upload.
package app.config

import java.io.IOException

interface UploadCompletionListener {
    fun onUploadComplete(responseCode: Int, error: IOException?, body: ByteArray?)
}
