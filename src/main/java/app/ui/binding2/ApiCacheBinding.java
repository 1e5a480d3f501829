/*
 * Packs three unrelated roles into one class that stores four Object slots and a viewType tag, and
 * the constructor used decides what the slots hold. The view constructors fill the slots with
 * inflated views, and getRoot casts primary according to viewType. The database constructor fills
 * them with the database and three prepared statements, which the ArticleStore methods cast back
 * and run inside transactions. get treats all four slots as Providers and builds a WorkInitializer
 * from their values, and each method works only on an instance built by its matching constructor.
 */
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

import com.google.android.datatransport.runtime.dagger.internal.Factory;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer_Factory;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;

import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Executor;

public final class ApiCacheBinding implements ViewBinding, ArticleStore, Factory<Object> {
    /**
     * Holds the root view in binding mode, the database in store mode, or the first Provider in
     * factory mode, and the other three slots follow the same per-constructor scheme.
     */
    public final Object primary;
    /**
     * Only the value 1 makes getRoot cast primary to ScrollView. The constructors shown set 3 or
     * 5, and the general constructor takes whatever the caller passes.
     */
    public final int viewType;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;

    /**
     * Stores each argument in its slot unchanged, so the caller must pick a viewType that matches
     * what primary holds.
     */
    public ApiCacheBinding(Object primary, Object secondary, Object tertiary, Object quaternary, int viewType) {
        this.viewType = viewType;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    /**
     * Fixes viewType to 3, so getRoot treats primary, the root layout, as a ConstraintLayout.
     */
    public ApiCacheBinding(AppCompatImageView avatarImage, ConstraintLayout rootLayout, QuicksandTextView titleText,
                           QuicksandTextView subtitleText, QuicksandTextView bodyText) {
        this.viewType = 3;
        this.primary = rootLayout;
        this.secondary = titleText;
        this.tertiary = subtitleText;
        this.quaternary = bodyText;
    }

    /**
     * Looks up the four child views one after another and stops at the first one that is missing.
     * id always holds the lookup in progress, so if the title is found but the subtitle is not, id
     * is still the subtitle's id when the exception below is built.
     */
    public static ApiCacheBinding inflate(LayoutInflater layoutInflater) {
        // A null parent with attachToRoot false leaves the new root detached, and the caller must
        // attach it.
        View root = layoutInflater.inflate(2131559553, null, false);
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
                        // The cast assumes the inflated layout's root is a ConstraintLayout and
                        // throws ClassCastException otherwise.
                        return new ApiCacheBinding(avatarImage, (ConstraintLayout) root,
                                titleText, subtitleText, bodyText);
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the message says which
        // view is absent.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Casts without checking viewType, so it throws ClassCastException when primary holds anything
     * other than a ConstraintLayout.
     */
    public ConstraintLayout getRootLayout() {
        return (ConstraintLayout) primary;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        switch (viewType) {
            case 1:
                return (ScrollView) primary;
            default:
                return (ConstraintLayout) primary;
        }
    }

    // DAO over the PWA API cache table
    public ApiCacheBinding(MidaDexDatabase_Impl __db) {
        // viewType 5 marks store mode. The insert adapter and the clear and delete statements are
        // created once here and shared by every later call through acquire and release.
        this.viewType = 5;
        this.primary = __db;
        this.secondary = new ArticleInsertAdapter(__db);
        this.tertiary = new ArticleClearStatement(__db);
        this.quaternary = new ArticleDeleteStatement(__db, 0);
    }

    @Override // DI get method
    public Object get() {
        // Calls each Provider on every get, in slot order, and passes the results by position:
        // executor, event store, work scheduler, then synchronization guard, so the slot order
        // must match newInstance's parameter order.
        Executor executor = (Executor) ((Provider) primary).get();
        EventStore configurationProvider = (EventStore) ((Provider) secondary).get();
        WorkScheduler downloader = (WorkScheduler) ((Provider) tertiary).get();
        SynchronizationGuard callbackDispatcher = (SynchronizationGuard) ((Provider) quaternary).get();
        return WorkInitializer_Factory.newInstance(executor, configurationProvider, downloader, callbackDispatcher);
    }

    @Override // ArticleStore
    public void delete(String str) {
        // Binds str to the delete statement's first parameter and runs it in its own transaction.
        // The outer finally returns the shared statement even when beginTransaction or the update
        // throws.
        RoomDatabase database = (MidaDexDatabase_Impl) primary;
        // Room throws here if this blocking call is made while a suspending transaction is active.
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement deleteStatement = (ArticleDeleteStatement) quaternary;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        statement.bindString(1, str);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Marking success before endTransaction is what commits the change. If
                // executeUpdateDelete throws, this step is skipped and endTransaction rolls back.
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteStatement.release(statement);
        }
    }

    @Override // ArticleStore
    public PWAApiCache findById(String str) {
        // The 1 is the number of bind arguments reserved on the pooled query, matching the single
        // url placeholder.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM PwaApiCache WHERE url==?", 1);
        query.bindString(1, str);
        RoomDatabase roomDatabase = (MidaDexDatabase_Impl) primary;
        roomDatabase.assertNotSuspendingTransaction();
        PWAApiCache cachedApi = null;
        // maybeCopy is false and no cancellation signal is passed, so the cursor is returned as
        // the database gives it.
        Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, so a schema
            // mismatch fails before any row is read.
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int requestTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "request_type");
            int headerOrigin = CursorUtil.getColumnIndexOrThrow(cursor, "request_header_origin");
            int responseCode = CursorUtil.getColumnIndexOrThrow(cursor, "response_code");
            int responseHeaders = CursorUtil.getColumnIndexOrThrow(cursor, "response_headers");
            int responseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response");
            // Only the first row is read, and with no matching row the method returns null.
            if (cursor.moveToFirst()) {
                cachedApi = new PWAApiCache(cursor.getString(urlIndex), cursor.getString(requestTypeIndex),
                        cursor.getString(headerOrigin), cursor.getInt(responseCode), cursor.getString(responseHeaders), cursor.getString(responseIndex));
            }
            return cachedApi;
        } finally {
            // The cursor is closed and the query released back to Room's pool even when reading
            // throws.
            cursor.close();
            query.release();
        }
    }

    @Override // ArticleStore
    public long save(PWAApiCache pwaApiCache) {
        // Unlike delete and clear, the transaction opens before the statement is acquired, and the
        // statement is released inside it.
        RoomDatabase database = (MidaDexDatabase_Impl) primary;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long insertRequest;
        try {
            ArticleInsertAdapter articleInsertAdapter = (ArticleInsertAdapter) secondary;
            SupportSQLiteStatement statement = articleInsertAdapter.acquire();
            try {
                articleInsertAdapter.bind(statement, pwaApiCache);
                // executeInsert returns the new row id, or -1 if SQLite reports that the insert
                // failed.
                insertRequest = statement.executeInsert();
            } finally {
                articleInsertAdapter.release(statement);
            }
            // Reached only if bind and insert did not throw, so a throwing insert is rolled back
            // by endTransaction.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Any exception above leaves the method before this line, so insertRequest is always
        // assigned when it is returned.
        return insertRequest;
    }

    @Override // ArticleStore
    public void clear() {
        // Follows the same pattern as delete, but runs the clear statement with no bound
        // arguments.
        RoomDatabase database = (MidaDexDatabase_Impl) primary;
        database.assertNotSuspendingTransaction();
        SharedSQLiteStatement clearStatement = (ArticleClearStatement) tertiary;
        SupportSQLiteStatement statement = clearStatement.acquire();
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } finally {
            clearStatement.release(statement);
        }
    }
}
