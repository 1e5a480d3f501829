/*
 * Writes a Country into a prepared INSERT OR REPLACE statement for the countries table. Plain text
 * fields are bound directly. The four structured fields are first turned into strings by the
 * converters reached through dao.
 */
package app.countries.room

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import com.dorrino.b2b.local.room.CountryDatabase_Impl
import model.Country
import app.country.binding.ListItem

public class CountryInsertAdapter(
    val dao: ListItem,
    __db: CountryDatabase_Impl,
) : EntityInsertionAdapter<Country>(database = __db) {

    /**
     * The nine placeholders are 1-based, and their order must match the bind indexes below. Adding
     * or reordering a column means changing both.
     */
    public override fun createQuery(): String = "INSERT OR REPLACE INTO `countries` (`displayName`,`name`,`region`,`timezones`,`iso`,`phone`,`emoji`,`image`,`phoneLength`) VALUES (?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Country) {
        statement.bindString(index = 1, value = entity.displayName)
        statement.bindString(index = 2, value = entity.name)
        statement.bindString(index = 3, value = entity.region)

        // timezones, iso, phone and phoneLength are stored as text. The matching converters used
        // when reading in CountryListQuery must turn that text back into the same values.
        val _tmp: String = dao.converters.timezones(entity.timezones)
        statement.bindString(index = 4, value = _tmp)

        val _tmp_1: String = dao.converters.iso(entity.iso)
        statement.bindString(index = 5, value = _tmp_1)

        val _tmp_2: String = dao.converters.phones(entity.phone)
        statement.bindString(index = 6, value = _tmp_2)
        statement.bindString(index = 7, value = entity.emoji)
        statement.bindString(index = 8, value = entity.image)

        val _tmp_3: String = dao.converters.phoneLength(entity.phoneLength)
        statement.bindString(index = 9, value = _tmp_3)
    }
}
