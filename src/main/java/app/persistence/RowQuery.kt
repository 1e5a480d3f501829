package app.persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** One SQL query with its bound arguments, run when its rows are read. */
class RowQuery(private val db: SQLiteDatabase, private val sql: String, private val args: Array<String>) {

    /** Runs the query; the caller closes the cursor. */
    fun cursor(): Cursor = db.rawQuery(sql, args)

    /** Hands each row to [consumer] in turn and returns how many rows there were. */
    fun forEachRow(consumer: (Cursor) -> Unit): Int {
        var rows = 0
        cursor().use { cursor ->
            while (cursor.moveToNext()) {
                rows++
                consumer(cursor)
            }
        }
        return rows
    }
}
