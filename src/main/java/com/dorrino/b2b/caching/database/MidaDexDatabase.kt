package com.dorrino.b2b.caching.database

import androidx.room.RoomDatabase
import app.repository.ArticleStore

/**
 * The web app's API cache database ("pwa_cache_database", one table, PwaApiCache). Room builds its
 * generated MidaDexDatabase_Impl; the one instance of the process is kept in [instance].
 */
abstract class MidaDexDatabase : RoomDatabase() {

    abstract fun getPwaApiCacheDao(): ArticleStore

    companion object {
        @Volatile
        @JvmField
        var instance: MidaDexDatabase? = null
    }
}
