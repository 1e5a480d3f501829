package com.dorrino.b2b.components.bririRia.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The content of an N13A info screen, opened from a "more info" link of an N21A screen: a
 * picture, a title, the lines of text under it and the CTA text. Read from the screen's
 * "info_model" maps through Gson, hence the JSON names.
 */
data class N13AInfoModel(
    @SerializedName("image") val imageLink: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("info_list") val descriptionList: List<String> = emptyList(),
    @SerializedName("cta") val cta: String = "",
    @SerializedName("show_info_button") val showInfoButton: Boolean = true,
) : Serializable
