/*
 * Reads and writes push campaign records for one SDK instance through that instance's data
 * accessor, which is obtained once at construction. The existence checks query either the repost
 * table or the inbox table by campaign id. They treat blank ids, empty results and thrown errors
 * as absent, and they close their cursor on every path. A stored payload comes back through
 * getTemplatePayloadCursor, whose cursor getCampaignPayloadForCampaignId reads, turns into a
 * Bundle and hands to a payload parser. Most methods catch their failures and log them through the
 * instance's logger, answering false or null instead.
 */
package app.inapp

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import campaign.CampaignPayload
import org.json.JSONObject
import repository.PayloadParser
import app.core3.InstanceRegistry
import app.dataaccess.DataAccessor
import query.QueryParams
import app.persistence.StorageProvider
import app.query.WhereClause
import core.model.SdkInstance

class CampaignLocalRepository constructor(val context: Context, val sdkInstance: SdkInstance) {
    /**
     * Storage for this SDK instance; both the query database and the preferences are read from it,
     * and dataAccessor returns this same object.
     */
    val cursorHandler: DataAccessor
    val myTarget: PushStorage

    init {
        cursorHandler = StorageProvider.getDataAccessor(sdkInstance, context)
        myTarget = PushStorage(context, sdkInstance)
    }

    /**
     * Used to check whether the campaign is stored among the reposted campaigns.
     */
    fun doesCampaignExists(campaignId: String): Boolean {
        // Declared outside the try so the finally block can close it whichever path returns.
        var cursor: Cursor? = null
        try {
            // A blank id returns false before any query, and the finally block still runs with a
            // null cursor.
            if (campaignId.isBlank()) {
                return false
            }

            val queryBuilder = QueryParams(
                    arrayOf("campaign_id"),
                    WhereClause("campaign_id =? ", arrayOf(campaignId))
            )

            cursor = cursorHandler.database.query("PUSH_REPOST_CAMPAIGNS", queryBuilder)
            // A row exists when moveToFirst succeeds; only campaign_id is fetched because no
            // column value is read.
            if (cursor != null && cursor.moveToFirst()) {
                val exists = true
                return exists
            }
            val exists = false
            return exists
        } catch (e: Throwable) {
            // Any throwable, query errors included, is logged at level 1 and falls through to
            // return false.
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl doesCampaignExists() : " }
        } finally {
            cursor?.close()
        }
        return false
    }

    /**
     * Used to check whether the campaign is present in the inbox.
     */
    fun doesCampaignExistInInbox(campaignId: String): Boolean {
        var cursor: Cursor? = null
        try {
            if (campaignId.isBlank()) {
                return false
            }
            val queryBuilder = QueryParams(
                    arrayOf("campaign_id"),
                    WhereClause("campaign_id = ? ", arrayOf(campaignId))
            )

            // Same check as doesCampaignExists but against the inbox table; blank ids and errors
            // also give false.
            cursor = cursorHandler.database.query("MESSAGES", queryBuilder)
            if (cursor != null && cursor.moveToFirst()) {
                val exists = true
                return exists
            }
            val exists = false
            return exists
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl doesCampaignExistInInbox() : " }
        } finally {
            cursor?.close()
        }
        return false
    }

    /**
     * Returns a cursor over the stored template payload of the campaign, or null when the query fails.
     */
    fun getTemplatePayloadCursor(campaignId: String): Cursor? {
        sdkInstance.logger.log { "PushBase_8.3.2_LocalRepositoryImpl getTemplatePayloadCursor() : $campaignId" }

        var cursor: Cursor? = null
        try {
            val request = QueryParams(
                    arrayOf("campaign_payload"),
                    WhereClause("campaign_id =? ", arrayOf(campaignId))
            )

            cursor = cursorHandler.database.query("PUSH_REPOST_CAMPAIGNS", request)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl getTemplatePayloadCursor() : " }
        }
        // The caller owns the returned cursor and must close it; after a logged exception it is
        // still null.
        return cursor
    }

    fun getLastShownCampaignId(): String {
        // Read from preferences, not the database; the fallback covers both a missing key and a
        // stored null.
        return cursorHandler.preferences.getString("PREF_LAST_SHOWN_CAMPAIGN_ID", "") ?: ""
    }

    /** The instance's storage, under the name the push handler reads it by. */
    val dataAccessor: DataAccessor get() = cursorHandler

    /**
     * Records that the campaign was shown, kept until [expiryTime] (milliseconds), so a second
     * delivery of the same push is recognised by doesCampaignExists.
     */
    fun saveCampaignId(campaignId: String, expiryTime: Long) {
        sdkInstance.logger.log { "PushBase_8.3.2_LocalRepositoryImpl saveCampaignId() : $campaignId" }
        try {
            // Only the id and expiry are written, so campaign_payload is not set by this insert.
            val values = ContentValues()
            values.put("campaign_id", campaignId)
            values.put("expiry_time", expiryTime)
            cursorHandler.database.dao.insert("PUSH_REPOST_CAMPAIGNS", values)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl saveCampaignId() : " }
        }
    }

    /**
     * The stored push of the campaign (its key-value pairs kept as a JSON object in
     * campaign_payload), read back into a payload; null when none is stored or it cannot be read.
     */
    fun getCampaignPayloadForCampaignId(campaignId: String): CampaignPayload? {
        // A null cursor means the query failed, so there is nothing to close and null is returned.
        val cursor = getTemplatePayloadCursor(campaignId) ?: return null
        try {
            // No row, or a row whose payload column is null, gives null; the finally block still
            // closes the cursor.
            if (!cursor.moveToFirst() || cursor.isNull(0)) return null
            val json = JSONObject(cursor.getString(0))
            val bundle = Bundle()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // Booleans, ints and longs keep their type, and every other value, such as a
                // double, a nested object or JSON null, is stored as its toString text. Example:
                // {"a":true,"n":5,"s":"x"} becomes putBoolean(a, true), putInt(n, 5) and
                // putString(s, "x").
                when (val value = json.get(key)) {
                    is Boolean -> bundle.putBoolean(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    else -> bundle.putString(key, value.toString())
                }
            }
            // Parser errors land in the same catch as bad JSON, which logs and returns null.
            return PayloadParser(sdkInstance).parse(bundle)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadForCampaignId() : " }
            return null
        } finally {
            cursor.close()
        }
    }

    fun isFeatureEnabled(): Boolean {
        // The repository is looked up through the instance registry on every call, so nothing is
        // cached here.
        return InstanceRegistry.getRepository(sdkInstance, context).isEnabled()
    }

    /**
     * Message supplier for a log call; the text is produced only when invoked.
     */
    class RepositoryLogger(val repository: CampaignLocalRepository) : Function0<kotlin.String> {
        override fun invoke(): kotlin.String {
            return "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadsForActiveCampaigns() : "
        }
    }

    /**
     * Produces the same text as RepositoryLogger.
     */
    class InvalidRepositoryLogger(val repository: CampaignLocalRepository) : Function0<kotlin.String> {
        override fun invoke(): kotlin.String {
            return "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadsForActiveCampaigns() : "
        }
    }


}
