package app.compose

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Small text helpers of the result lists and logs: date parts by pattern, and a duration line.
 */
object ComposeCompositionLocal {

    /**
     * The date formatted by a SimpleDateFormat pattern ("MMM" gives "Jan", "dd" gives "03"). The
     * ENGLISH locale keeps month names the same on every device language.
     */
    @JvmStatic
    fun formatDate(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    /** Appends value and then suffix to builder and returns the builder's text. */
    @JvmStatic
    fun appendLong(value: Long, suffix: String, builder: StringBuilder): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
}
