package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Clock and date text for the in-app module's delay checks and logs. */
object TimeUtils {

    /** The current time in milliseconds since the epoch. */
    fun currentMillis(): Long = System.currentTimeMillis()

    /** [date] as ISO-8601 text in UTC, e.g. 2024-01-31T09:05:00.000Z. */
    fun formatDate(date: Date): String {
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }

    /** The current time in seconds since the epoch (the in-app HTML assets cleanup counts in seconds). */
    fun currentTime(): Long = System.currentTimeMillis() / 1000
}
