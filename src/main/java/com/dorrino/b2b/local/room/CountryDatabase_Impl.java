/*
 * Implements CountryDatabase on Room with one table, countries, at schema version 1.
 * createOpenHelper supplies a delegate that creates, drops, validates and opens that schema. On
 * open it hands the database to the base class and to the invalidation tracker, which
 * createInvalidationTracker set to watch countries. countryDao lazily builds one ListItem shared
 * by all threads, and clearAllTables empties countries in a transaction, then checkpoints and
 * vacuums the file. The remaining overrides report no auto-migrations and no type converters.
 */
package com.dorrino.b2b.local.room;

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

import android.content.Context;

import app.countries.room.CountryDao;

import app.country.binding.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CountryDatabase_Impl extends CountryDatabase {
    /**
     * Created lazily by countryDao; volatile so a thread that reads it as non-null also sees the
     * fully constructed instance.
     */
    public volatile ListItem _countryDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no shadow tables or views are declared, so the tracker
        // observes only the countries table named below.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "countries");
    }

    @Override
    protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1. The first string after the delegate is the same hash that
        // createAllTables stores in room_master_table, and Room compares the stored value with it
        // on open to detect a schema change made without a version bump.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // Every column is TEXT NOT NULL and displayName alone is the primary key, so two
                // rows can never share a displayName.
                db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`displayName` TEXT NOT NULL, `name` TEXT NOT NULL, `region` TEXT NOT NULL, `timezones` TEXT NOT NULL, `iso` TEXT NOT NULL, `phone` TEXT NOT NULL, `emoji` TEXT NOT NULL, `image` TEXT NOT NULL, `phoneLength` TEXT NOT NULL, PRIMARY KEY(`displayName`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with this id, so recreating the tables
                // overwrites the stored hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c813050eca86ada14dbe643bb3e8276')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only countries is dropped; room_master_table stays in place.
                db.execSQL("DROP TABLE IF EXISTS `countries`");
                List callbacks = CountryDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        // registered callbacks take no action here; each is only null-checked
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                List callbacks = CountryDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        // registered callbacks take no action here; each is only null-checked
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase and invalidation tracking are set up before any user callback runs, so
                // each callback's onOpen already sees a ready database.
                CountryDatabase_Impl.this.mDatabase = db;
                CountryDatabase_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = CountryDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
                        callback.onOpen(db);
                    }
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Describes the expected shape of countries: each column is TEXT and not null,
                // with primary key position 1 for displayName and 0 for the other eight, meaning
                // they are not part of the key.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(9);
                columns.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns.put("region", new TableInfo.Column("region", "TEXT", true, 0, null, 1));
                columns.put("timezones", new TableInfo.Column("timezones", "TEXT", true, 0, null, 1));
                columns.put("iso", new TableInfo.Column("iso", "TEXT", true, 0, null, 1));
                columns.put("phone", new TableInfo.Column("phone", "TEXT", true, 0, null, 1));
                columns.put("emoji", new TableInfo.Column("emoji", "TEXT", true, 0, null, 1));
                columns.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, 1));
                columns.put("phoneLength", new TableInfo.Column("phoneLength", "TEXT", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expected = new TableInfo("countries", columns, foreignKeys, indices);
                // TableInfo.read inspects the live table, so any difference in columns, foreign
                // keys or indices makes equals fail.
                TableInfo existing = TableInfo.read(db, "countries");
                if (!expected.equals(existing)) {
                    // The message includes both descriptions so the mismatch can be read from the
                    // failure Room reports.
                    return new RoomOpenHelper.ValidationResult(false,
                            "countries(com.dorrino.b2b.local.entity.CountryEntity).\n Expected:\n" + expected
                            + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "0c813050eca86ada14dbe643bb3e8276", "7dbef4734c7947b8011c91ddbc3a5939");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration helperConfiguration = new SupportSQLiteOpenHelper.Configuration(context, configuration.name, openHelper, false, false);
        // The configured factory builds the real helper and passes create, open and migrate events
        // to openHelper, which acts as its callback.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    public final void clearAllTables() {
        // Room's check throws on the main thread unless main-thread queries were allowed, because
        // the delete and the vacuum block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `countries`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after endTransaction. The checkpoint copies the write-ahead log back into the
            // database file, and the cursor it returns is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so the vacuum is skipped while a
            // caller's outer transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations; each call returns a new empty list.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Maps the DAO class to an empty list, meaning it needs no type converters.
        _typeConvertersMap.put(CountryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final CountryDao countryDao() {
        // Double-checked locking: the unsynchronized read serves the common case, and the second
        // check inside the lock stops two threads from each building a ListItem.
        if (_countryDao != null) {
            return _countryDao;
        } else {
            synchronized(this) {
                if(_countryDao == null) {
                    _countryDao = new ListItem(this);
                }
                return _countryDao;
            }
        }
    }
}
