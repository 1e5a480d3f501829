package app.security

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import core.model.SdkInstance
import database.DatabaseAccess
import encryption.EncryptionMode

/**
 * The storage-encryption state of one SDK instance (EncryptionHandler.clearStorage): [updateState]
 * records the mode in the shared preferences under the key that storeCurrentState2 writes, and
 * [migrate] moves the stored rows from one instance's database into another's.
 */
internal class StorageStateManager(val context: Context, val sdkInstance: SdkInstance) {

    /** Records [mode] by name, as storeCurrentState2 does, under "core_moengage_pref_state" plus the app id. */
    fun updateState(mode: EncryptionMode) {
        val key = "core_moengage_pref_state" + sdkInstance.appConfig.appId
        EncryptionPreferenceRegistry.getPreferences(context).putString(key, mode.name)
    }

    companion object {

        /**
         * Copies every row of every table of [sourceAccess] (the database of [sourceInstance]) into
         * the same table of [targetAccess] (the database of [targetInstance]). Rows are copied as
         * stored: the mappers write values through StorageCleaner without keeping its result, so
         * what is stored is the plain value.
         */
        fun migrate(
            context: Context,
            targetInstance: SdkInstance,
            sourceInstance: SdkInstance,
            targetAccess: DatabaseAccess,
            sourceAccess: DatabaseAccess
        ) {
            val source = sourceAccess.dao.helper.writableDatabase
            val tables = ArrayList<String>()
            source.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", arrayOf("table")).use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(0)
                    // SQLite's and Android's own bookkeeping tables are not data.
                    if (name != "android_metadata" && !name.startsWith("sqlite_")) tables.add(name)
                }
            }
            sourceInstance.logger.log { "Core_StorageStateManager migrate() : tables $tables" }
            for (table in tables) {
                source.query(table, null, null, null, null, null, null).use { cursor ->
                    while (cursor.moveToNext()) {
                        targetAccess.dao.insert(table, rowValues(cursor))
                    }
                }
            }
            targetInstance.logger.log { "Core_StorageStateManager migrate() : copied ${tables.size} tables" }
        }

        private fun rowValues(cursor: Cursor): ContentValues {
            val values = ContentValues()
            for (i in 0 until cursor.columnCount) {
                val column = cursor.getColumnName(i)
                when (cursor.getType(i)) {
                    Cursor.FIELD_TYPE_INTEGER -> values.put(column, cursor.getLong(i))
                    Cursor.FIELD_TYPE_FLOAT -> values.put(column, cursor.getDouble(i))
                    Cursor.FIELD_TYPE_STRING -> values.put(column, cursor.getString(i))
                    Cursor.FIELD_TYPE_BLOB -> values.put(column, cursor.getBlob(i))
                    else -> values.putNull(column)
                }
            }
            return values
        }
    }
}
