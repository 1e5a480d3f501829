/*
 * Lists the ordered column names, _ID first, for key and value pairs with a timestamp.
 */
package app.db.columns

import android.provider.BaseColumns

object KeyValueColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "key",
        "value",
        "timestamp"
    )
}
