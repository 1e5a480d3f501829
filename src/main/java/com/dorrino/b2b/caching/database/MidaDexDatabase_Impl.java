/*
 * Opens and validates a SQLite database with one table, PwaApiCache, which is keyed by url, and
 * hands out the single data-access object for it. createOpenHelper wraps a delegate whose hooks
 * Room's open helper calls: createAllTables when the file is first made, onValidateSchema to
 * compare the on-disk table with the expected columns, and onOpen to record the database and start
 * change tracking. createInvalidationTracker watches only PwaApiCache. getPwaApiCacheDao builds
 * one ApiCacheBinding on demand. clearAllTables empties the table inside a transaction and then
 * compacts the file.
 */
package com.dorrino.b2b.caching.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import app.ui.binding2.ApiCacheBinding;
import app.repository.ArticleStore;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MidaDexDatabase_Impl extends MidaDexDatabase {

    /**
     * Null until the first getPwaApiCacheDao call. It is volatile so the unlocked read there sees
     * a fully built instance.
     */
    public volatile ApiCacheBinding _pwaApiCacheDao;

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The 1 is the schema version. The two strings after the delegate are the identity hash
        // and the legacy hash, which RoomOpenHelper compares with the value stored in
        // room_master_table.
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `PwaApiCache` (`url` TEXT NOT NULL, `request_type` TEXT NOT NULL, `request_header_origin` TEXT NOT NULL, `response_code` INTEGER NOT NULL, `response_headers` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash. INSERT OR REPLACE keeps that row single if
                // this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd027814d652cca423a41cd665b957882')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `PwaApiCache`");
                List _callbacks = MidaDexDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase _db) {
                List _callbacks = MidaDexDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase _db) {
                // Records the live database for the base class's transaction helpers, and starts
                // invalidation tracking before any registered onOpen callback runs.
                MidaDexDatabase_Impl.this.mDatabase = _db;
                MidaDexDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List _callbacks = MidaDexDatabase_Impl.this.mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS content-sync triggers before a migration alters tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes a name, a type, a not-null flag, a primary-key position, a
                // default value and a created-from flag. url is the only column with position 1,
                // so it alone forms the key.
                final HashMap<String, TableInfo.Column> _columnsPwaApiCache = new HashMap<String, TableInfo.Column>(6);
                _columnsPwaApiCache.put("url", new TableInfo.Column("url", "TEXT", true, 1, null, 1));
                _columnsPwaApiCache.put("request_type", new TableInfo.Column("request_type", "TEXT", true, 0, null, 1));
                _columnsPwaApiCache.put("request_header_origin", new TableInfo.Column("request_header_origin", "TEXT", true, 0, null, 1));
                _columnsPwaApiCache.put("response_code", new TableInfo.Column("response_code", "INTEGER", true, 0, null, 1));
                _columnsPwaApiCache.put("response_headers", new TableInfo.Column("response_headers", "TEXT", true, 0, null, 1));
                _columnsPwaApiCache.put("response", new TableInfo.Column("response", "TEXT", true, 0, null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPwaApiCache = new HashSet<>(0);
                final HashSet<TableInfo.Index> _indicesPwaApiCache = new HashSet<>(0);
                final TableInfo _infoPwaApiCache = new TableInfo("PwaApiCache", _columnsPwaApiCache, _foreignKeysPwaApiCache, _indicesPwaApiCache);
                final TableInfo _existingPwaApiCache = TableInfo.read(_db, "PwaApiCache");
                // A mismatch, such as a missing column or a changed type, returns an invalid
                // result whose message shows both layouts; RoomOpenHelper then refuses to open the
                // database.
                if (!_infoPwaApiCache.equals(_existingPwaApiCache)) {
                    return new RoomOpenHelper.ValidationResult(false, "PwaApiCache(com.dorrino.b2b.caching.database.entity.PWAApiCache).\n"
                            + " Expected:\n" + _infoPwaApiCache + "\n"
                            + " Found:\n" + _existingPwaApiCache);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "d027814d652cca423a41cd665b957882", "ced68028431fb2b5c80b314c7cf7c463");
        final Context _context = config.context;
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false);
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // The only observed table, with no shadow tables or views, so only writes to PwaApiCache
        // notify observers.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PwaApiCache");
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // The DAO type maps to an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(ArticleStore.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty, because this database declares no auto-migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final void clearAllTables() {
        // Fails when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `PwaApiCache`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction has ended: a full WAL checkpoint writes the deletion into
            // the main file, then VACUUM shrinks it. VACUUM is skipped when the caller still holds
            // an outer transaction, because SQLite rejects it there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final ArticleStore getPwaApiCacheDao() {
        // Fast path without taking the lock once the binding exists.
        if (_pwaApiCacheDao != null) {
            return _pwaApiCacheDao;
        } else {
            synchronized(this) {
                // Checked again under the lock, so two threads racing on the first call still
                // create only one ApiCacheBinding.
                if(_pwaApiCacheDao == null) {
                    _pwaApiCacheDao = new ApiCacheBinding(this);
                }
                return _pwaApiCacheDao;
            }
        }
    }
}
