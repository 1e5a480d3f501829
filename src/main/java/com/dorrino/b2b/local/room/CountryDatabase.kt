package com.dorrino.b2b.local.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.countries.room.CountryDao
import model.Country

/**
 * The local database of countries (one table, `countries`, schema version 1) behind the
 * country pickers. Room builds its generated CountryDatabase_Impl; one instance serves the process.
 */
@Database(entities = [Country::class], version = 1, exportSchema = false)
abstract class CountryDatabase : RoomDatabase() {

    abstract fun countryDao(): CountryDao

    companion object {
        @Volatile
        private var instance: CountryDatabase? = null

        /** The shared database, built on first use on the application context. */
        fun getInstance(context: Context): CountryDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    CountryDatabase::class.java,
                    "country_database"
                ).build().also { instance = it }
            }
        }
    }
}
