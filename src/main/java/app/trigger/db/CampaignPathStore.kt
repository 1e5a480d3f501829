/*
 * Keeps triggered-campaign path rows in a private SharedPreferences file named per SDK instance
 * id, each row stored under its campaign id as one JSON string. Every write goes through write,
 * which builds the JSON and applies it; every read goes through parse, which turns the string back
 * into a CampaignPathInfo or yields null. Module queries scan all stored values and then filter by
 * module, so their cost grows with every row of the instance, not just that module's.
 */
package app.trigger.db

import android.content.Context
import campaignmodules.Module
import core.model.SdkInstance
import org.json.JSONObject

/**
 * The stored campaign paths of one SDK instance, one row per campaign id, kept as JSON in the
 * instance's own preferences file. The trigger evaluator's storage hands its path calls to it.
 */
class CampaignPathStore(context: Context, private val sdkInstance: SdkInstance) {

    private val tag = "TriggerEvaluator_1.3.2_CampaignPathStore"

    /**
     * The file name ends with the instance id, so each instance id gets its own file of rows.
     */
    private val preferences = context.getSharedPreferences(
        "trigger_campaign_paths_" + sdkInstance.instanceMeta.instanceId, Context.MODE_PRIVATE
    )

    fun getCampaignPathsForModule(module: Module): List<CampaignPathInfo> =
        allPaths().filter { it.module == module }

    fun getCampaignIdsForModule(module: Module): List<String> =
        getCampaignPathsForModule(module).map { it.campaignId }

    /**
     * Checks only that the key exists, so a row that is stored but fails to parse still counts as
     * present.
     */
    fun hasCampaign(campaignId: String): Boolean = preferences.contains(campaignId)

    fun insertCampaign(campaignPathInfo: CampaignPathInfo) {
        // The campaign id is the preference key, so inserting an id that is already stored
        // overwrites that row.
        write(campaignPathInfo)
    }

    /** Replaces the row of the same campaign id; a campaign that is not stored is not added. */
    fun updateCampaign(campaignPathInfo: CampaignPathInfo) {
        if (hasCampaign(campaignPathInfo.campaignId)) write(campaignPathInfo)
    }

    fun updateExpiryTime(expiryTime: Long, campaignId: String) {
        // A missing or unreadable row returns here, so no row is ever created just to hold an
        // expiry time.
        val stored = read(campaignId) ?: return
        write(stored.copy(campaignExpiryTime = expiryTime))
    }

    fun deleteCampaignPath(campaignId: String) {
        preferences.edit().remove(campaignId).apply()
    }

    fun deleteCampaignsForModule(module: Module) {
        val editor = preferences.edit()
        // All removals go into one editor and are applied together, so the module's rows are
        // dropped in a single batch.
        for (path in getCampaignPathsForModule(module)) editor.remove(path.campaignId)
        editor.apply()
    }

    private fun write(info: CampaignPathInfo) {
        val json = JSONObject()
            .put("campaign_id", info.campaignId)
            .put("module", info.module.name)
            .put("campaign_path", info.campaignPath)
            .put("campaign_expiry_time", info.campaignExpiryTime)
            .put("timestamp", info.timestamp)
            .put("campaign_state", info.campaignState)
            .put("synced", info.syncedList)
            .put("campaign_type", info.campaignType)
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString(info.campaignId, json.toString()).apply()
    }

    private fun read(campaignId: String): CampaignPathInfo? =
        preferences.getString(campaignId, null)?.let { parse(it) }

    /**
     * Values that are not strings are skipped, and rows that parse turns into null are dropped by
     * mapNotNull.
     */
    private fun allPaths(): List<CampaignPathInfo> =
        preferences.all.values.mapNotNull { value -> (value as? String)?.let { parse(it) } }

    /** A row that cannot be read is logged and left out. */
    private fun parse(text: String): CampaignPathInfo? = try {
        val json = JSONObject(text)
        CampaignPathInfo(
            json.getString("campaign_id"),
            Module.valueOf(json.getString("module")),
            json.getString("campaign_path"),
            json.getLong("campaign_expiry_time"),
            json.getLong("timestamp"),
            json.getString("campaign_state"),
            json.getBoolean("synced"),
            json.getString("campaign_type"),
        )
    } catch (e: Exception) {
        // getString, getLong and getBoolean throw on a missing or mistyped key, and Module.valueOf
        // throws on an unknown module name; each case is logged at level 1 and the row reads as
        // absent.
        sdkInstance.logger.log(1, e) { "$tag parse() : " }
        null
    }
}
