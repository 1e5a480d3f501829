/*
 * Room data-access interface for the countries table: it reads every row in one call and
 * bulk-inserts a list, replacing any row that conflicts.
 */
package app.countries.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import model.Country

@Dao
interface CountryDao {
    @Query(value = "SELECT * from countries")
    suspend fun getAllCountries(): MutableList<Country>

    @Insert(onConflict = OnConflictStrategy.Companion.REPLACE)
    suspend fun insertCountries(entity: ArrayList<Country>): LongArray
}
