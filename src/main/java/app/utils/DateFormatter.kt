package app.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats times for display, in English so month names read the same on every device. */
class DateFormatter {

    /** [timeInMillis] in [pattern], e.g. "05 Mar 2025" for "dd MMM yyyy". */
    fun format(timeInMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(timeInMillis))
}
