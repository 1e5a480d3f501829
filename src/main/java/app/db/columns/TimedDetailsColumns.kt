/*
 * Lists the ordered column names, _ID first, for rows of gtime and details.
 */
package app.db.columns

import android.provider.BaseColumns

object TimedDetailsColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "gtime",
        "details"
    )
}
