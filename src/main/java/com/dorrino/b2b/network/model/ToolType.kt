/*
 * Describes a tool type by id, name and icon value, each read from JSON and nullable.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class ToolType(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("tool_icon")
    var toolIcon: String? = null

)
