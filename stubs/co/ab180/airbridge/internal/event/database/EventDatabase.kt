// Stands in for Airbridge's internal EventDatabase (co.ab180.airbridge.internal.event.database,
// not served by the registry): the SQLite store of event packets waiting to be sent, one row per
// packet in the table "event".
package co.ab180.airbridge.internal.event.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

internal class EventDatabase(context: Context) :
    SQLiteOpenHelper(context, "airbridge-event.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS event (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "packet TEXT NOT NULL, " +
                "created_at INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS event")
        onCreate(db)
    }
}
