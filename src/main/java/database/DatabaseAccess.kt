/*
 * Opens the interaction database for one SdkInstance and runs queries and whole-table deletes on
 * it. The constructor wraps a DatabaseHelper in a BaseDao, naming the database by whether storage
 * encryption is enabled for the instance. query and delete both reach the writable database
 * through that dao's helper. Each catches any Throwable, logs it and returns a fallback value
 * instead of throwing.
 */
package database

import logs.QueryFailLog
import logging.Logger
import core.model.SdkInstance
import query.QueryParams
import android.content.Context
import android.database.Cursor
import app.security.StorageCleaner

class DatabaseAccess(context: Context, sdkInstance: SdkInstance) {

    val dao: BaseDao =
        BaseDao(
            helper = DatabaseHelper(
                sdkInstance = sdkInstance,
                context = context,
                databaseName = if (StorageCleaner.isStorageEncryptionEnabled(sdkInstance)) {
                    "MOEInteractions_Encrypted"
                } else {
                    "MOEInteractions"
                }
            )
        )

    fun query(tableName: String?, queryParams: QueryParams): Cursor? {
        var cursor: Cursor? = null
        try {
            val db = dao.helper.writableDatabase

            // queryConstraints pairs the selection with its args. A limit of -1 is passed as null,
            // meaning no limit, while 20 becomes "20".
            cursor = db.query(
                /* table = */ tableName,
                /* columns = */ queryParams.projection,
                /* selection = */ queryParams.queryConstraints?.first,
                /* selectionArgs = */ queryParams.queryConstraints?.second,
                /* groupBy = */ queryParams.groupBy,
                /* having = */ queryParams.having,
                /* orderBy = */ queryParams.sortOrder,
                /* limit = */ queryParams.limit.takeIf { it != -1 }?.toString()
            )
        } catch (e: Throwable) {
            Logger.logger.log(1, e, QueryFailLog(dao, 26))
        }

        return cursor
    }

    fun delete(tableName: String?): Int {
        // Stays -1 if the delete throws; otherwise it is the number of rows removed, since a null
        // where clause deletes every row.
        var deletedCount = -1
        try {
            deletedCount =
                dao.helper.writableDatabase.delete(tableName, null, null)
        } catch (e: Throwable) {
            Logger.logger.log(1, e, BaseDaoDeleteLog(owner = dao, kind = 0))
        }

        return deletedCount
    }
}
