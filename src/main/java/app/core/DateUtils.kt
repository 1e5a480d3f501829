package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** The ISO-8601 UTC text a session's start time is kept in, and back. */
object DateUtils {

    private fun isoFormat(): SimpleDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    @JvmStatic
    fun format(date: Date): String = isoFormat().format(date)

    @JvmStatic
    fun parse(text: String): Date = isoFormat().parse(text)!!
}
