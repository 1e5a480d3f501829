package app.ui.binding2;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrino.b2b.caching.database.MidaDexDatabase_Impl;
import com.dorrino.b2b.widgets.QuicksandTextView;

import app.repository.ArticleClearStatement;
import app.repository.ArticleDeleteStatement;
import app.repository.ArticleInsertAdapter;
import app.repository.ArticleStore;

import androidx.viewbinding.ViewBinding;

import pwa.PWAApiCache;

import q5.Service2;

import Uh.Provider2;

import v5.ConfigStore;

import u5.Uploader;

import w5.ActionCallbacks;

import java.util.concurrent.Executor;

/**
 * One class serving three roles, chosen by constructor: view binding, DAO over the cache table,
 * and DI provider. The four Object fields hold different types per role, so each method casts them
 * for its own role only.
 */
public final class ApiCacheBinding implements ViewBinding, ArticleStore, Service2 {
    public final Object primary;
    public final int viewType;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * General constructor; the meaning of the four objects follows from viewType and from which
     * methods are then called.
     */
    public ApiCacheBinding(Object primary, Object secondary, Object tertiary, Object quaternary, int viewType) {
        this.viewType = viewType;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public ApiCacheBinding(AppCompatImageView avatarImage, ConstraintLayout rootLayout, QuicksandTextView titleText,
                           QuicksandTextView subtitleText, QuicksandTextView bodyText) {
        // View-binding role; avatarImage is checked during inflation but not stored.
        this.viewType = 3;
        this.primary = rootLayout;
        this.secondary = titleText;
        this.tertiary = subtitleText;
        this.quaternary = bodyText;
    }

    public static ApiCacheBinding inflate(LayoutInflater layoutInflater) {
        View root = layoutInflater.inflate(2131559553, null, false);
        // Tracks the ID being looked up so the error message names the first view that was
        // missing.
        int id = 2131362093;

        QuicksandTextView titleText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131362093);
        if (titleText != null) {
            id = 2131364762;
            QuicksandTextView subtitleText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364762);
            if (subtitleText != null) {
                id = 2131364763;
                AppCompatImageView avatarImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364763);
                if (avatarImage != null) {
                    id = 2131364764;
                    QuicksandTextView bodyText = (QuicksandTextView) androidx.viewbinding.ViewBindings.findChildViewById(root, 2131364764);
                    if (bodyText != null) {
                        return new ApiCacheBinding(avatarImage, (ConstraintLayout) root,
                                titleText, subtitleText, bodyText);
                    }
                }
            }
        }
        // Reached whenever any required child is absent; the resource name identifies it.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) primary;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Type 1 holds a ScrollView in primary; every other type is cast to ConstraintLayout,
        // which throws if primary holds something else.
        switch (viewType) {
            case 1:
                return (ScrollView) primary;
            default:
                return (ConstraintLayout) primary;
        }
    }

    // DAO over the PWA API cache table
    public ApiCacheBinding(MidaDexDatabase_Impl __db) {
        // DAO role: primary is the database, secondary the insert adapter, tertiary the clear
        // statement, quaternary the delete statement.
        this.viewType = 5;
        this.primary = __db;
        this.secondary = new ArticleInsertAdapter(__db);
        this.tertiary = new ArticleClearStatement(__db);
        this.quaternary = new ArticleDeleteStatement(__db, 0);
    }

    @Override // DI get method
    public Object get() {
        // Provider role: each field must hold a provider, and a new object is built on every call.
        Executor executor = (Executor) ((Provider2) primary).get();
        ConfigStore configurationProvider = (ConfigStore) ((Provider2) secondary).get();
        Uploader downloader = (Uploader) ((ProviderFactory) tertiary).get();
        ActionCallbacks callbackDispatcher = (ActionCallbacks) ((Provider2) quaternary).get();
        return new u5.i_2(executor, configurationProvider, downloader, callbackDispatcher);
    }

    @Override // ArticleStore
    public void delete(String str) {
        V2.n_2 database = (MidaDexDatabase_Impl) primary;
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even if the transaction fails.
        database.b();
        V2.t_2 deleteStatement = (ArticleDeleteStatement) quaternary;
        Z2.f_2 statement = deleteStatement.a();
        statement.e(1, str);
        try {
            database.c();
            try {
                statement.z();
                // Marks the transaction successful; without it the end call in the finally rolls
                // the delete back.
                database.o();
            } finally {
                database.j();
            }
        } finally {
            deleteStatement.d(statement);
        }
    }

    @Override // ArticleStore
    public PWAApiCache findById(String str) {
        V2.p_2 query = V2.p_2.d(1, "SELECT * FROM PwaApiCache WHERE url==?");
        query.e(1, str);
        V2.n_2 roomDatabase = (MidaDexDatabase_Impl) primary;
        roomDatabase.b();
        PWAApiCache cachedApi = null;
        // Binds the URL to the first placeholder; returns null when no row matches, and only the
        // first row is read if several do.
        Cursor cursor = X2.b_2.b(roomDatabase, query, false);
        try {
            int urlIndex = X2.a_2.b(cursor, "url");
            int requestTypeIndex = X2.a_2.b(cursor, "request_type");
            int headerOrigin = X2.a_2.b(cursor, "request_header_origin");
            int responseCode = X2.a_2.b(cursor, "response_code");
            int responseHeaders = X2.a_2.b(cursor, "response_headers");
            int responseIndex = X2.a_2.b(cursor, "response");
            if (cursor.moveToFirst()) {
                cachedApi = new PWAApiCache(cursor.getString(urlIndex), cursor.getString(requestTypeIndex),
                        cursor.getString(headerOrigin), cursor.getInt(responseCode), cursor.getString(responseHeaders), cursor.getString(responseIndex));
            }
            return cachedApi;
        } finally {
            // Closing the cursor and releasing the query run even when reading a column throws.
            cursor.close();
            query.m();
        }
    }

    @Override // ArticleStore
    public long save(PWAApiCache pwaApiCache) {
        V2.n_2 database = (MidaDexDatabase_Impl) primary;
        database.b();
        database.c();
        long insertRequest;
        try {
            ArticleInsertAdapter articleInsertAdapter = (ArticleInsertAdapter) secondary;
            Z2.f_2 statement = articleInsertAdapter.a();
            try {
                articleInsertAdapter.e(statement, pwaApiCache);
                // The insert runs inside a transaction; the row ID is returned only if the commit
                // step is reached.
                insertRequest = statement.z0();
            } finally {
                articleInsertAdapter.d(statement);
            }
            // Committed only after the statement is released, so an insert failure skips this and
            // the transaction rolls back.
            database.o();
        } finally {
            database.j();
        }
        return insertRequest;
    }

    @Override // ArticleStore
    public void clear() {
        V2.n_2 database = (MidaDexDatabase_Impl) primary;
        database.b();
        V2.t_2 clearStatement = (ArticleClearStatement) tertiary;
        Z2.f_2 statement = clearStatement.a();
        try {
            database.c();
            try {
                // Same pattern as delete, with no bound arguments, so every row the statement
                // targets is removed.
                statement.z();
                database.o();
            } finally {
                database.j();
            }
        } finally {
            clearStatement.d(statement);
        }
    }
}
