package app.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Time helpers of the SDK. */
object TimeUtils {
    /** The current time as an ISO-8601 UTC timestamp, as the SDK stores its data points. */
    @JvmStatic
    fun currentTimestamp(): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }
}
