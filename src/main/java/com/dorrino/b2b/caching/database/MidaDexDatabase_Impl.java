package com.dorrino.b2b.caching.database;

import V2.e_2;
import V2.k_2;
import V2.n_2;
import V2.o_2;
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

    public volatile ApiCacheBinding _pwaApiCacheDao;

    @Override
    public final Z2.c_2 e(e_2 config) {
        o_2 _openCallback = new o_2(config, new o_2.a_2(1) {
            @Override
            public final void a(a3.c_2 _db) {
                // url is the primary key, so the cache holds at most one row per url. Every column
                // is NOT NULL, so each row needs all six values.
                _db.g("CREATE TABLE IF NOT EXISTS `PwaApiCache` (`url` TEXT NOT NULL, `request_type` TEXT NOT NULL, `request_header_origin` TEXT NOT NULL, `response_code` INTEGER NOT NULL, `response_headers` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`url`))");
                _db.g("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 stores the schema identity hash. The same literal is passed on line
                // 94, so both must change together.
                _db.g("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd027814d652cca423a41cd665b957882')");
            }

            @Override
            public final void b(a3.c_2 _db) {
                // This drops the whole cache table, so every stored response is lost.
                _db.g("DROP TABLE IF EXISTS `PwaApiCache`");
                ArrayList _callbacks = MidaDexDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void c(a3.c_2 _db) {
                ArrayList _callbacks = MidaDexDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
                        _callback.getClass();
                    }
                }
            }

            @Override
            public final void d(a3.c_2 _db) {
                // The handle is stored before k(_db) and the callbacks run, so that code already
                // sees the open database.
                MidaDexDatabase_Impl.this.a = _db;
                MidaDexDatabase_Impl.this.k(_db);
                ArrayList _callbacks = MidaDexDatabase_Impl.this.g;
                if (_callbacks != null) {
                    for (n_2.b_2 _callback : (ArrayList<n_2.b_2>) _callbacks) {
                        _callback.a(_db);
                    }
                }
            }

            @Override
            public final void e(a3.c_2 _db) {
                X2.b_2.a(_db);
            }

            @Override
            public final o_2.b_2 f(a3.c_2 _db) {
                // There is one entry per column of the CREATE TABLE on line 31. A column change
                // there must be mirrored here, or the check on line 87 fails.
                final HashMap<String, X2.c_2.a_2> _columnsPwaApiCache = new HashMap<String, X2.c_2.a_2>(6);
                // The second argument 1 marks url as the only primary-key column, matching line
                // 31.
                _columnsPwaApiCache.put("url", new X2.c_2.a_2(1, 1, "url", "TEXT", null, true));
                _columnsPwaApiCache.put("request_type", new X2.c_2.a_2(0, 1, "request_type", "TEXT", null, true));
                _columnsPwaApiCache.put("request_header_origin", new X2.c_2.a_2(0, 1, "request_header_origin", "TEXT", null, true));
                _columnsPwaApiCache.put("response_code", new X2.c_2.a_2(0, 1, "response_code", "INTEGER", null, true));
                _columnsPwaApiCache.put("response_headers", new X2.c_2.a_2(0, 1, "response_headers", "TEXT", null, true));
                _columnsPwaApiCache.put("response", new X2.c_2.a_2(0, 1, "response", "TEXT", null, true));
                final HashSet _foreignKeysPwaApiCache = new HashSet<>(0);
                final HashSet _indicesPwaApiCache = new HashSet<>(0);
                final X2.c_2 _infoPwaApiCache = new X2.c_2("PwaApiCache", _columnsPwaApiCache, _foreignKeysPwaApiCache, _indicesPwaApiCache);
                final X2.c_2 _existingPwaApiCache = X2.c_2.a(_db, "PwaApiCache");
                // On a mismatch the result is false, with the expected and found layouts in the
                // message.
                if (!_infoPwaApiCache.equals(_existingPwaApiCache)) {
                    return new o_2.b_2(false, "PwaApiCache(com.dorrino.b2b.caching.database.entity.PWAApiCache).\n"
                            + " Expected:\n" + _infoPwaApiCache + "\n"
                            + " Found:\n" + _existingPwaApiCache);
                }
                return new o_2.b_2(true, null);
            }
        }, "d027814d652cca423a41cd665b957882", "ced68028431fb2b5c80b314c7cf7c463");
        final Context _context = config.a;
        final Z2.c_2.b_2 _sqliteConfig = new Z2.c_2.b_2(_context, config.b, _openCallback, false, false);
        return config.c.a(_sqliteConfig);
    }

    @Override
    public final k_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new k_2(this, _shadowTablesMap, _viewTables, "PwaApiCache");
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> i() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // ArticleStore is registered with an empty converter list.
        _typeConvertersMap.put(ArticleStore.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final Set<Class<Object>> h() {
        final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final List f(LinkedHashMap autoMigrationSpecs) {
        final List _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public final ArticleStore getPwaApiCacheDao() {
        // This is double-checked locking. The volatile field on line 24 keeps the unsynchronized
        // read seeing a fully built binding, and at most one binding exists per database object.
        if (_pwaApiCacheDao != null) {
            return _pwaApiCacheDao;
        } else {
            synchronized(this) {
                if(_pwaApiCacheDao == null) {
                    _pwaApiCacheDao = new ApiCacheBinding(this);
                }
                return _pwaApiCacheDao;
            }
        }
    }
}
