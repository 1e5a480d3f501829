package com.dorrino.b2b.components.journal.model

import com.google.gson.annotations.SerializedName as b_2
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty values.
 */
@Serializable
data class Acknowledge(
    @b_2("title")
    var title: String = "",
    @b_2("sub_title")
    var subTitle: String = "",
    @b_2("feelings_list")
    var feelingsList: ArrayList<FeelingsList> = arrayListOf(),
    @b_2("cta")
    var cta: String = ""
)
