package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Each field maps to its own snake_case JSON key and stays null when that key is absent.
 */
data class ToolType(
    @b_2("id")
    var id: Int? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("tool_icon")
    var toolIcon: String? = null

)
