/*
 * Runs a prepared Room query against dao's database and maps each cursor row into a Country,
 * keeping cursor order. Column positions are looked up once by name before the loop. Plain text
 * columns are read directly, and the four serialized columns are decoded through the converters
 * reached via dao. The cursor is closed and the query released in the finally block, whether
 * mapping succeeds or throws.
 */
package app.countries.room

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.dorrino.b2b.components.login.model.Iso
import model.Country
import app.country.binding.ListItem
import java.util.concurrent.Callable

public class CountryListQuery(
    val dao: ListItem,
    val query: RoomSQLiteQuery,
) : Callable<MutableList<Country>> {
    override fun call(): MutableList<Country> {
        // maybeCopy = false hands back the database cursor itself without asking Room to copy it
        // into memory first.
        val _cursor: Cursor = query(
            db = dao.database,
            sqLiteQuery = query,
            maybeCopy = false,
        )
        try {
            // getColumnIndexOrThrow throws if a name is missing from the result. A query lacking
            // any of these nine columns therefore fails before any row is read.
            val _cursorIndexOfDisplayName: Int = getColumnIndexOrThrow(c = _cursor, name = "displayName")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(c = _cursor, name = "name")
            val _cursorIndexOfRegion: Int = getColumnIndexOrThrow(c = _cursor, name = "region")
            val _cursorIndexOfTimezones: Int = getColumnIndexOrThrow(c = _cursor, name = "timezones")
            val _cursorIndexOfIso: Int = getColumnIndexOrThrow(c = _cursor, name = "iso")
            val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(c = _cursor, name = "phone")
            val _cursorIndexOfEmoji: Int = getColumnIndexOrThrow(c = _cursor, name = "emoji")
            val _cursorIndexOfImage: Int = getColumnIndexOrThrow(c = _cursor, name = "image")
            val _cursorIndexOfPhoneLength: Int = getColumnIndexOrThrow(c = _cursor, name = "phoneLength")
            // Presizing with getCount avoids regrowth. An empty result yields an empty list, not
            // null.
            val _result: MutableList<Country> = ArrayList<Country>(_cursor.getCount())
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while (_cursor.moveToNext()) {
                val _item: Country
                val _tmpDisplayName: String
                _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName)
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpRegion: String
                _tmpRegion = _cursor.getString(_cursorIndexOfRegion)
                val _tmpTimezones: Map<String, Number>
                // The raw text is typed nullable and passed on as is to the converter, which
                // builds the map.
                val _tmp: String?
                _tmp = _cursor.getString(_cursorIndexOfTimezones)
                _tmpTimezones = dao.converters.toTimezones(_tmp)
                val _tmpIso: Iso
                val _tmp_1: String?
                _tmp_1 = _cursor.getString(_cursorIndexOfIso)
                _tmpIso = dao.converters.iso(_tmp_1)
                val _tmpPhone: List<String>
                val _tmp_2: String?
                _tmp_2 = _cursor.getString(_cursorIndexOfPhone)
                _tmpPhone = dao.converters.toPhoneList(_tmp_2)
                val _tmpEmoji: String
                _tmpEmoji = _cursor.getString(_cursorIndexOfEmoji)
                val _tmpImage: String
                _tmpImage = _cursor.getString(_cursorIndexOfImage)
                val _tmpPhoneLength: List<String>
                val _tmp_3: String?
                _tmp_3 = _cursor.getString(_cursorIndexOfPhoneLength)
                _tmpPhoneLength = dao.converters.toPhoneLengthList(_tmp_3)
                // Arguments are positional, so their order must follow Country's constructor
                // parameters.
                _item = Country(_tmpDisplayName, _tmpName, _tmpRegion, _tmpTimezones, _tmpIso, _tmpPhone, _tmpEmoji, _tmpImage, _tmpPhoneLength)
                _result.add(_item)
            }
            return _result
        } finally {
            // This runs even when a converter throws. Releasing the query returns it to Room's
            // pool, so the query must not be used after call.
            _cursor.close()
            query.release()
        }
    }
}
