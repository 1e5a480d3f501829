/*
 * Lists the ordered column names, _ID first, for tracked properties with value, last tracked time
 * and datatype.
 */
package app.db.columns

import android.provider.BaseColumns

object TrackedPropertyColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "name",
        "value",
        "last_tracked_time",
        "datatype"
    )
}
