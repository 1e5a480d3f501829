package com.dorrino.b2b

import org.json.JSONObject
import sa.PreferenceStore

/**
 * The properties the analytics client sends with every event from now on (see
 * MyApplication.prepareEventsPipeline): the UTM campaign and content a sign-up link carried.
 */
class EventsPipeline(private val store: PreferenceStore) {

    /** Tags every later event with [campaign] and [content] (utm_campaign, utm_content). */
    fun addUtmCampaignsAndContents(campaign: String?, content: String?) {
        val properties = JSONObject()
        properties.put("utm_campaign", campaign ?: "null")
        properties.put("utm_content", content ?: "null")
        store.registerProperties(properties)
    }
}
