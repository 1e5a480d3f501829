package app.compose

import java.util.Date

/**
 * Date helper of the result lists, which keep their dates as epoch seconds and pass milliseconds
 * here.
 */
object FragmentTransactionHelper {

    /** The Date at epochMillis milliseconds since the epoch. */
    @JvmStatic
    fun toDate(epochMillis: Long): Date = Date(epochMillis)
}
