/*
 * Lists the ordered column names, _ID first, for request payloads with a timestamp and request id.
 */
package app.db.columns

import android.provider.BaseColumns

object RequestPayloadColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "timestamp",
        "request_id",
        "payload"
    )
}
