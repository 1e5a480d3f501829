/*
 * Lists the ordered column names, _ID first, for an attribute name and value table.
 */
package app.db.columns

import android.provider.BaseColumns

object AttributeColumns{

    val columns: Array<String> = arrayOf(
        BaseColumns._ID,
        "attribute_name",
        "attribute_value",
    )
}
