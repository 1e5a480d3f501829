package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats moments for display, in the device's zone and language. */
class DateFormatter {

    /** [timeInMillis] (epoch milliseconds) written with [pattern], e.g. "dd MMM yyyy". */
    fun format(timeInMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeInMillis))
}
