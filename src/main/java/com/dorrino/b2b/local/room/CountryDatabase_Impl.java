package com.dorrino.b2b.local.room;

import V2.e_2;
import V2.k_2;
import V2.n_2;
import V2.o_2;

import android.content.Context;

import app.countries.room.CountryDao;

import dao.ListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each instance holds the single table `countries` and creates its CountryDao lazily on first
 * request.
 */
public final class CountryDatabase_Impl extends CountryDatabase {
    /**
     * Volatile so the unlocked first read in countryDao() sees a fully built instance published by
     * another thread.
     */
    public volatile ListItem _countryDao;

    @Override
    public final k_2 d() {
        // No shadow tables or views, so both maps stay empty and only `countries` is tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new k_2(this, _shadowTablesMap, _viewTables, "countries");
    }

    @Override
    public final Z2.c_2 e(e_2 configuration) {
        // The integer 1 passed here is the schema version; the create, drop and validate steps
        // below must all describe that same schema.
        o_2 openHelper = new o_2(configuration, new o_2.a_2(1) {
            @Override
            public final void a(a3.c_2 db) {
                // Every column is NOT NULL TEXT, and displayName is the primary key, so two rows
                // with the same displayName cannot coexist.
                db.g("CREATE TABLE IF NOT EXISTS `countries` (`displayName` TEXT NOT NULL, `name` TEXT NOT NULL, `region` TEXT NOT NULL, `timezones` TEXT NOT NULL, `iso` TEXT NOT NULL, `phone` TEXT NOT NULL, `emoji` TEXT NOT NULL, `image` TEXT NOT NULL, `phoneLength` TEXT NOT NULL, PRIMARY KEY(`displayName`))");
                db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the first hash passed at the end of this constructor; if
                // the stored and expected hashes differ, the open is not treated as a matching
                // schema.
                db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0c813050eca86ada14dbe643bb3e8276')");
            }

            @Override
            public final void b(a3.c_2 db) {
                // Dropping leaves no `countries` table until the create step runs again.
                db.g("DROP TABLE IF EXISTS `countries`");
                ArrayList callbacks = CountryDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (n_2.b_2 callback : (ArrayList<n_2.b_2>) callbacks) {
                        // registered callbacks take no action here; each is only null-checked
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void c(a3.c_2 db) {
                ArrayList callbacks = CountryDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (n_2.b_2 callback : (ArrayList<n_2.b_2>) callbacks) {
                        // registered callbacks take no action here; each is only null-checked
                        callback.getClass();
                    }
                }
            }

            @Override
            public final void d(a3.c_2 db) {
                // The database reference is stored before k(db) and the callbacks run, so that all
                // of them see it already set.
                CountryDatabase_Impl.this.a = db;
                CountryDatabase_Impl.this.k(db);
                ArrayList callbacks = CountryDatabase_Impl.this.g;
                if (callbacks != null) {
                    for (n_2.b_2 callback : (ArrayList<n_2.b_2>) callbacks) {
                        callback.a(db);
                    }
                }
            }

            @Override
            public final void e(a3.c_2 db) {
                X2.b_2.a(db);
            }

            @Override
            public final o_2.b_2 f(a3.c_2 db) {
                // Each entry must match line 39 column for column; the first argument is 1 only
                // for displayName, the primary key.
                HashMap columns = new HashMap<>(9);
                columns.put("displayName", new X2.c_2.a_2(1, 1, "displayName", "TEXT", null, true));
                columns.put("name", new X2.c_2.a_2(0, 1, "name", "TEXT", null, true));
                columns.put("region", new X2.c_2.a_2(0, 1, "region", "TEXT", null, true));
                columns.put("timezones", new X2.c_2.a_2(0, 1, "timezones", "TEXT", null, true));
                columns.put("iso", new X2.c_2.a_2(0, 1, "iso", "TEXT", null, true));
                columns.put("phone", new X2.c_2.a_2(0, 1, "phone", "TEXT", null, true));
                columns.put("emoji", new X2.c_2.a_2(0, 1, "emoji", "TEXT", null, true));
                columns.put("image", new X2.c_2.a_2(0, 1, "image", "TEXT", null, true));
                columns.put("phoneLength", new X2.c_2.a_2(0, 1, "phoneLength", "TEXT", null, true));
                HashSet foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet<>(0);
                X2.c_2 expected = new X2.c_2("countries", columns, foreignKeys, indices);
                X2.c_2 existing = X2.c_2.a(db, "countries");
                // Any difference in columns, foreign keys or indices fails the check, and the
                // message shows both table descriptions.
                if (!expected.equals(existing)) {
                    return new o_2.b_2(false,
                            "countries(com.dorrino.b2b.local.entity.CountryEntity).\n Expected:\n" + expected
                            + "\n Found:\n" + existing);
                }
                return new o_2.b_2(true, null);
            }
        }, "0c813050eca86ada14dbe643bb3e8276", "7dbef4734c7947b8011c91ddbc3a5939");
        Context context = configuration.a;
        Z2.c_2.b_2 helperConfiguration = new Z2.c_2.b_2(context, configuration.b, openHelper, false, false);
        return configuration.c.a(helperConfiguration);
    }

    @Override
    public final List f(final LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations exist, so this returns an empty list whatever specs are passed.
        return new ArrayList<>();
    }

    @Override
    public final Set<Class<Object>> h() {
        final Set<Class<Object>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // CountryDao is listed with an empty list, so it uses no type converters.
        _typeConvertersMap.put(CountryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final CountryDao countryDao() {
        // Double-checked locking: the fast path avoids the lock once the DAO exists, and the
        // second check inside stops two threads from each building one.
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
