/*
 * Serves several unrelated interfaces through one pair of untyped fields, and each method casts
 * first and second to the types it needs, so a method works only on an instance built with
 * matching arguments and otherwise fails with ClassCastException when called. The preference
 * methods read and write WorkManager's Preference table through Room, and insertPreference uses
 * the adapter that the one-argument constructor builds. The boundary methods ask Paint for cursor
 * positions over the held text. The campaign path methods turn a CampaignPathInfo into a row and
 * back, running StoredValueChecks on each JSON string, and the callback methods resume a suspended
 * coroutine with true or false.
 */
package app.data3

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as dbQuery
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.Preference
import androidx.work.impl.model.PreferenceDao
import campaignmodules.Module
import com.dorrino.b2b.utils.CustomRetrofitCallback
import com.dorrino.b2b.utils.LogHelper
import app.events.EnrichedEvent
import core.model.SdkInstance
import kotlinx.coroutines.CancellableContinuation
import logging.LogTagHolder
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response
import androidx.compose.ui.text.android.selection.SegmentFinder
import androidx.lifecycle.LiveData
import java.util.concurrent.Callable
import storage.StoredValueChecks
import android.graphics.Paint
import Wc.CampaignPathInfo
import androidx.room.EntityInsertionAdapter

/**
 * Holds two collaborators and serves, depending on which constructor built it, as a
 * preference DAO, a text boundary finder, a campaign path row mapper or a retrofit callback.
 */
class DataBridge(@JvmField val first: Any?, @JvmField val second: Any?) :
    SegmentFinder, PreferenceDao, CustomRetrofitCallback<Any> {

    /**
     * Returns null both when no row has this key and when its long_value is NULL. The query comes
     * from a pool, so the finally block closes the cursor and releases the query even when reading
     * throws.
     */
    override fun getLongValue(key: String): Long? {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database: RoomDatabase = first as WorkDatabase_Impl
        // Room's check that throws if this blocking read runs inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor = dbQuery(database, query, false)
        try {
            return if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * The same query as getLongValue, as live data that Room runs again whenever the Preference
     * table changes.
     */
    override fun getObservableLongValue(key: String): LiveData<Long?> {
        val query = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1)
        query.bindString(1, key)
        val database: RoomDatabase = first as WorkDatabase_Impl
        // inTransaction is false, so the callable runs outside a transaction. Each run opens and
        // closes its own cursor, and a missing key or a NULL value emits null.
        return database.invalidationTracker.createLiveData(arrayOf("Preference"), false, Callable<Long?> {
            val cursor = dbQuery(database, query, false)
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) cursor.getLong(0) else null
            } finally {
                cursor.close()
            }
        })
    }

    // Cursor option 0 moves to the following grapheme boundary, 2 to the preceding one.
    override fun nextStartBoundary(offset: Int): Int {
        val text = first as CharSequence
        val length = text.length
        // Returns -1 when Paint finds no position after offset. Otherwise a second call starting
        // from next must also find one, or -1 is returned instead of next.
        val next = (second as Paint).getTextRunCursor(text, 0, length, false, offset, 0)
        if (next == -1) {
            return -1
        }
        val length1 = text.length
        return if ((second as Paint).getTextRunCursor(text, 0, length1, false, next, 0) == -1) -1 else next
    }

    override fun previousEndBoundary(offset: Int): Int {
        val text = first as CharSequence
        val length = text.length
        // Mirrors nextStartBoundary in the backward direction: previous is returned only if a
        // further backward step from it also succeeds.
        val previous = (second as Paint).getTextRunCursor(text, 0, length, false, offset, 2)
        if (previous == -1) {
            return -1
        }
        val length1 = text.length
        return if ((second as Paint).getTextRunCursor(text, 0, length1, false, previous, 2) == -1) -1 else previous
    }

    override fun previousStartBoundary(offset: Int): Int {
        val text = first as CharSequence
        val length = text.length
        // Unlike previousEndBoundary, returns Paint's result directly, -1 included, with no second
        // check.
        return (second as Paint).getTextRunCursor(text, 0, length, false, offset, 2)
    }

    override fun nextEndBoundary(offset: Int): Int {
        val text = first as CharSequence
        val length = text.length
        // Unlike nextStartBoundary, returns the single forward result without checking a further
        // step.
        return (second as Paint).getTextRunCursor(text, 0, length, false, offset, 0)
    }

    override fun insertPreference(preference: Preference) {
        val database: RoomDatabase = first as WorkDatabase_Impl
        database.assertNotSuspendingTransaction()
        // The insert is committed only if insert returns normally; if it throws, endTransaction rolls
        // it back.
        database.beginTransaction()
        try {
            (second as EntityInsertionAdapter<Preference>).insert(preference)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    @Throws(JSONException::class)
    fun toContentValues(pathInfo: CampaignPathInfo): ContentValues {
        val values = ContentValues()
        values.put("campaign_id", pathInfo.campaignId)
        values.put("module", pathInfo.module.name)
        // The trigger path is stored as its JSON text, which fromCursor parses back into a
        // JSONObject.
        val path: String = pathInfo.triggerCampaignPath.toString()
        val context = first as Context
        val sdkInstance = second as SdkInstance
        // Each JSON string passes through beforeWrite before it goes into the values, and
        // fromCursor runs afterRead on the same columns.
        StoredValueChecks.beforeWrite(sdkInstance, context, path)
        values.put("trigger_campaign_path", path)
        values.put("primary_event_time", pathInfo.primaryEventTime)
        values.put("campaign_expiry_time", pathInfo.campaignExpiryTime)
        values.put("time_for_secondary_event", pathInfo.timeForSecondaryEvent)
        values.put("job_id", pathInfo.jobId)
        val lastEvent = pathInfo.lastPrimaryEvent
        // A missing last event is stored as the text {}, which fromCursor reads back as null
        // because that text has no enrichedEventName key.
        val lastEventJson: JSONObject = if (lastEvent == null) {
            JSONObject()
        } else {
            JSONObject().put("enrichedEventName", lastEvent.name).put("enrichedEventAttribute", lastEvent.attributes)
        }
        val lastEventString: String = lastEventJson.toString()
        StoredValueChecks.beforeWrite(sdkInstance, context, lastEventString)
        values.put("last_primary_event", lastEventString)
        return values
    }

    @Throws(JSONException::class)
    fun fromCursor(cursor: Cursor): CampaignPathInfo {
        // Columns are read by fixed positions 1 to 8, so the query feeding this cursor must select
        // them in the order toContentValues puts them; column 0 is not read.
        val campaignId: String = cursor.getString(1)
        val moduleName: String = cursor.getString(2)
        // Throws IllegalArgumentException if the stored name matches no Module constant.
        val module = Module.valueOf(moduleName)
        val path: String = cursor.getString(3)
        val context = first as Context
        val sdkInstance = second as SdkInstance
        StoredValueChecks.afterRead(sdkInstance, context, path)
        val pathJson = JSONObject(path)
        val primaryEventTime = cursor.getLong(4)
        val campaignExpiryTime = cursor.getLong(5)
        val timeForSecondaryEvent = cursor.getLong(6)
        val jobId = cursor.getInt(7)
        val lastEventString: String = cursor.getString(8)
        StoredValueChecks.afterRead(sdkInstance, context, lastEventString)
        val lastEventJson = JSONObject(lastEventString)
        val lastEvent: EnrichedEvent? = if (!lastEventJson.has("enrichedEventName")) {
            null
        } else {
            val name: String = lastEventJson.getString("enrichedEventName")
            // A stored event whose attribute entry is missing or not an object gets an empty
            // JSONObject rather than null.
            val attributes = lastEventJson.optJSONObject("enrichedEventAttribute") ?: JSONObject()
            EnrichedEvent(name, attributes)
        }
        return CampaignPathInfo(campaignId, module, pathJson, primaryEventTime, campaignExpiryTime, timeForSecondaryEvent, jobId, lastEvent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailure(call: Call<Any>, t: Throwable) {
        val tagHolder = second as LogTagHolder
        LogHelper.e(tagHolder.tag as String, "Error: " + t.message)
        val continuation = first as CancellableContinuation<Boolean>
        // The isActive check skips resuming a continuation that is already cancelled or completed,
        // while the error is logged either way.
        if (!continuation.isActive) {
            return
        }
        continuation.resumeWith(Result.success(false))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        val continuation = first as CancellableContinuation<Boolean>
        if (!continuation.isActive) {
            return
        }
        // isSuccessful holds for HTTP codes 200 to 299. Any other code logs the error body and
        // resumes with false, as onFailure does for a failed call.
        if (response.raw().isSuccessful) {
            continuation.resumeWith(Result.success(true))
        } else {
            val tagHolder = second as LogTagHolder
            val errorBody = response.errorBody()
            LogHelper.e(tagHolder.tag as String, "Error: " + errorBody?.string())
            continuation.resumeWith(Result.success(false))
        }
    }

    /**
     * Builds the insertion adapter on the same database, so insertPreference writes through the
     * WorkDatabase_Impl that the reads use.
     */
    constructor(database: WorkDatabase_Impl) : this(database, preferenceInsertionAdapter(database))

    /**
     * The casts to Any? make this call resolve to the primary constructor. The text and callback
     * pairings have no constructor of their own and go through the primary one directly.
     */
    constructor(context: Context, sdkInstance: SdkInstance) : this(context as Any?, sdkInstance as Any?)
}

// The Preference insertion adapter of Room's generated PreferenceDao_Impl (an anonymous class there).
private fun preferenceInsertionAdapter(database: WorkDatabase_Impl): EntityInsertionAdapter<Preference> =
    object : EntityInsertionAdapter<Preference>(database) {
        override fun createQuery(): String = "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)"
        override fun bind(statement: androidx.sqlite.db.SupportSQLiteStatement, entity: Preference) {
            statement.bindString(1, entity.key)
            val value = entity.value
            // Binds key to the first placeholder and value to the second. A null value becomes SQL
            // NULL, which getLongValue returns as null.
            if (value == null) statement.bindNull(2) else statement.bindLong(2, value)
        }
    }
