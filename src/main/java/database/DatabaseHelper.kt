package database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import core.model.SdkInstance
import logging.Logger

/**
 * Opens the SDK's interaction database ([databaseName]) and creates the tables the SDK reads:
 * the inbox messages and the push campaigns kept for re-posting.
 */
class DatabaseHelper(
    val sdkInstance: SdkInstance,
    context: Context,
    databaseName: String,
) : SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {

    /** Prefix of this helper's log lines. */
    val tag = "Core_DatabaseHelper"

    override fun onCreate(db: SQLiteDatabase) {
        createMessagesTable(db)
        createRepostCampaignsTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Both tables are created with IF NOT EXISTS, so an upgrade only adds what is missing.
        onCreate(db)
    }

    private fun createMessagesTable(db: SQLiteDatabase) {
        try {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS MESSAGES ( _id INTEGER PRIMARY KEY, msg TEXT, gtime INTEGER, " +
                    "msgclicked INTEGER DEFAULT 0, msgttl INTEGER, msg_tag TEXT, campaign_id TEXT )"
            )
        } catch (e: Throwable) {
            Logger.logger.log(1, e) { "$tag createMessagesTable() : " }
        }
    }

    private fun createRepostCampaignsTable(db: SQLiteDatabase) {
        try {
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS PUSH_REPOST_CAMPAIGNS ( _id INTEGER PRIMARY KEY, campaign_id TEXT, " +
                    "campaign_payload TEXT, expiry_time INTEGER )"
            )
        } catch (e: Throwable) {
            Logger.logger.log(1, e) { "$tag createRepostCampaignsTable() : " }
        }
    }

    companion object {
        private const val DATABASE_VERSION = 1
    }
}
