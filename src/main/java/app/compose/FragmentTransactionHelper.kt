package app.compose

import java.util.Date

/** Small shared helpers of the screens and log messages. */
object FragmentTransactionHelper {

    /** The date at [millis] (epoch milliseconds). */
    @JvmStatic
    fun toDate(millis: Long): Date = Date(millis)

    /** [builder]'s text followed by [value] and then [suffix]. */
    @JvmStatic
    fun join(builder: StringBuilder, value: String?, suffix: String): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }
}
