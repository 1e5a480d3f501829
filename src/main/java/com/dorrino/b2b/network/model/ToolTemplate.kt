/*
 * Holds a tool template's id and template type from JSON, both nullable.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class ToolTemplate(

    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("template_type")
    var templateType: String? = null

)
