/*
 * Gson model for one assigned tool record, built by Gson from the JSON key named on each property.
 * Plain values sit beside nested objects for tool type, bdi_data, template, provider and custom
 * slug, and sort and completion times each come twice, the epoch forms also as strings.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor for Gson to call: absent
 * keys keep these defaults (empty nested objects, null elsewhere), but an explicit JSON null still
 * sets null.
 */
data class AssignedToolsData(
    @SerializedName("id")
    var id: Long? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("assigned_on")
    var assignedOn: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("tool_type")
    var toolType: ToolType? = ToolType(),
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("is_bse_tool")
    var isBseTool: Boolean? = null,
    @SerializedName("sort_key")
    var sortKey: String? = null,
    @SerializedName("epoch_sort_key")
    var epochSortKey: String? = null,
    @SerializedName("completed_at")
    var completedAt: String? = null,
    @SerializedName("epoch_completed_at")
    var epochCompletedAt: String? = null,
    @SerializedName("show_logs")
    var showLogs: Boolean? = null,
    @SerializedName("customer_open_first_time")
    var customerOpenFirstTime: Boolean? = null,
    @SerializedName("is_custom_journal")
    var isCustomJournal: Boolean? = null,
    @SerializedName("bdi_data")
    var bdiData: BdiData? = BdiData(),
    @SerializedName("tool_template")
    var toolTemplate: ToolTemplate? = ToolTemplate(),
    @SerializedName("provider_details")
    var providerDetails: AssignedToolsProviderDetails? = AssignedToolsProviderDetails(),
    @SerializedName("tool_custom_slug")
    var toolCustomSlug: CustomSlug? = null
)
