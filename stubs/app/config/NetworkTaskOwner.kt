// Stand-in for Play measurement's upload owner (play-services-measurement, not served): receives the
// result of an upload together with the app name and the rows that were sent.
package app.config

import java.io.IOException
import java.util.ArrayList

interface NetworkTaskOwner {
    fun onUploadResult(
        success: Boolean,
        responseCode: Int,
        error: IOException?,
        body: ByteArray?,
        appName: String?,
        rows: ArrayList<*>?
    )
}
