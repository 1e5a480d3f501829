package app.countries.room

import app.country.binding.ListItem
import java.util.concurrent.Callable

/**
 * Inserts the countries through the DAO's insertion adapter inside one transaction and returns
 * one row id per country.
 */
class InsertCallable(
    private val dao: ListItem,
    private val countries: ArrayList<Country>,
) : Callable<LongArray> {
    override fun call(): LongArray {
        val db = dao.database
        db.beginTransaction()
        try {
            val ids = (dao.action as CountryInsertAdapter).insertAndReturnIdsArray(countries)
            db.setTransactionSuccessful()
            return ids
        } finally {
            db.endTransaction()
        }
    }
}
