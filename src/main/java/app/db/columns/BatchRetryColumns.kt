/*
 * Lists the ordered column names, _ID first, for batch data stored with a retry count and reason.
 */
package app.db.columns

import android.provider.BaseColumns

object BatchRetryColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "batch_data",
        "retry_count",
        "retry_reason"
    )
}
