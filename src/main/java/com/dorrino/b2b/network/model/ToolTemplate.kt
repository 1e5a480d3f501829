package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * A missing id or template_type stays null, so callers must null-check both.
 */
data class ToolTemplate(

    @b_2("id")
    var id: Int? = null,
    @b_2("template_type")
    var templateType: String? = null

)
