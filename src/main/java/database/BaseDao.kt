/*
 * Inserts one row through the helper's writable database.
 */
package database

import logging.Logger
import android.content.ContentValues

class BaseDao(val helper: DatabaseHelper) {

    fun insert(tableName: String?, contentValue: ContentValues): Long {
        // Stays -1 if opening the database or inserting throws, because the error is logged rather
        // than rethrown.
        var rowId = -1L
        try {
            rowId = helper.writableDatabase.insert(tableName, null, contentValue)
        } catch (e: Throwable) {
            Logger.logger.log(1, e) { "Core_BaseDao insert() : " }
        }

        return rowId
    }
}
