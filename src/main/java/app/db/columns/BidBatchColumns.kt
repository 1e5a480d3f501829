/*
 * Lists the ordered column names, _ID first, for batch data paired with a bid.
 */
package app.db.columns

import android.provider.BaseColumns

object BidBatchColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "batch_data",
        "bid"
    )
}
