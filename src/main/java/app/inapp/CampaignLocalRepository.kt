package app.inapp

import android.content.Context
import android.database.Cursor
import app.core3.InstanceRegistry
import app.dataaccess.DataAccessor
import query.QueryParams
import app.persistence.StorageProvider
import app.query.WhereClause
import core.model.SdkInstance

class CampaignLocalRepository constructor(val context: Context, val sdkInstance: SdkInstance) {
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
        var cursor: Cursor? = null
        try {
            // Blank IDs answer false without touching the database.
            if (campaignId.isBlank()) {
                return false
            }

            val queryBuilder = QueryParams(
                    arrayOf("campaign_id"),
                    WhereClause("campaign_id =? ", arrayOf(campaignId))
            )

            cursor = cursorHandler.database.query("PUSH_REPOST_CAMPAIGNS", queryBuilder)
            // Any matching row means the campaign exists; a null cursor counts as absent.
            if (cursor != null && cursor.moveToFirst()) {
                val exists = true
                return exists
            }
            val exists = false
            return exists
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl doesCampaignExists() : " }
        } finally {
            // The cursor is closed on every path, including the early returns.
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

            // The caller owns the returned cursor and must close it; failures yield null rather
            // than throwing.
            cursor = cursorHandler.database.query("PUSH_REPOST_CAMPAIGNS", request)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "PushBase_8.3.2_LocalRepositoryImpl getTemplatePayloadCursor() : " }
        }
        return cursor
    }

    fun getLastShownCampaignId(): String {
        // Falls back to an empty string when no campaign was recorded.
        return cursorHandler.preferences.getString("PREF_LAST_SHOWN_CAMPAIGN_ID", "") ?: ""
    }

    fun isFeatureEnabled(): Boolean {
        return InstanceRegistry.getRepository(sdkInstance, context).isEnabled()
    }

    class RepositoryLogger(val repository: CampaignLocalRepository) : Function0<kotlin.String> {
        override fun invoke(): kotlin.String {
            return "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadsForActiveCampaigns() : "
        }
    }

    class InvalidRepositoryLogger(val repository: CampaignLocalRepository) : Function0<kotlin.String> {
        override fun invoke(): kotlin.String {
            return "PushBase_8.3.2_LocalRepositoryImpl getCampaignPayloadsForActiveCampaigns() : "
        }
    }


}
