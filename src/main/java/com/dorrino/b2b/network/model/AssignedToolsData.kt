package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Nested objects default to empty instances, so a missing block reads as blank fields rather than
 * null. toolCustomSlug alone defaults to null. Times come as strings, with separate epoch_ fields
 * kept beside them.
 */
data class AssignedToolsData(
    @JsonFieldName("id")
    var id: Long? = null,
    @JsonFieldName("name")
    var name: String? = null,
    @JsonFieldName("assigned_on")
    var assignedOn: String? = null,
    @JsonFieldName("status")
    var status: String? = null,
    @JsonFieldName("tool_type")
    var toolType: ToolType? = ToolType(),
    @JsonFieldName("type")
    var type: String? = null,
    @JsonFieldName("is_bse_tool")
    var isBseTool: Boolean? = null,
    @JsonFieldName("sort_key")
    var sortKey: String? = null,
    @JsonFieldName("epoch_sort_key")
    var epochSortKey: String? = null,
    @JsonFieldName("completed_at")
    var completedAt: String? = null,
    @JsonFieldName("epoch_completed_at")
    var epochCompletedAt: String? = null,
    @JsonFieldName("show_logs")
    var showLogs: Boolean? = null,
    @JsonFieldName("customer_open_first_time")
    var customerOpenFirstTime: Boolean? = null,
    @JsonFieldName("is_custom_journal")
    var isCustomJournal: Boolean? = null,
    @JsonFieldName("bdi_data")
    var bdiData: BdiData? = BdiData(),
    @JsonFieldName("tool_template")
    var toolTemplate: ToolTemplate? = ToolTemplate(),
    @JsonFieldName("provider_details")
    var providerDetails: AssignedToolsProviderDetails? = AssignedToolsProviderDetails(),
    @JsonFieldName("tool_custom_slug")
    var toolCustomSlug: CustomSlug? = null
)
