package app.core

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Time helpers of the in-app support code: epoch seconds now, and ISO-8601 UTC text as epoch seconds. */
object KotlinUnit {

    fun currentSeconds(): Long = System.currentTimeMillis() / 1000

    /**
     * Reads "yyyy-MM-dd'T'HH:mm:ss" with optional milliseconds and a "Z" or offset suffix; text
     * without a zone is read as UTC.
     */
    fun isoToSeconds(iso: String): Long {
        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss"
        )
        for (pattern in patterns) {
            val format = SimpleDateFormat(pattern, Locale.ENGLISH)
            format.timeZone = TimeZone.getTimeZone("UTC")
            format.isLenient = false
            try {
                val date = format.parse(iso) ?: continue
                return date.time / 1000
            } catch (e: java.text.ParseException) {
                // try the next pattern
            }
        }
        throw IllegalArgumentException("Not an ISO-8601 time: $iso")
    }
}
