package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * What the server says about a code or link: the texts of its info page (shown when showInfoPage
 * is set) and, when showError is set, the error to show instead.
 */
data class Payload(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subtitle: String? = null,
    @SerializedName("body")
    var body: String? = null,
    @SerializedName("cta")
    var cta: String? = null,
    @SerializedName("show_info_page")
    var showInfoPage: Boolean? = null,
    @SerializedName("show_error")
    var showError: Boolean? = null,
    @SerializedName("error_text")
    var errorText: String? = null,
    /** The info page's banner image URL. */
    @SerializedName("banner_image")
    var bannerImage: String? = null,
    /** The info page's call-to-action colour (#rrggbb). */
    @SerializedName("color")
    var color: String? = null,
    /** True when the link itself stays valid after an error, so the saved code is kept. */
    @SerializedName("valid_deep_link")
    var validDeepLink: Boolean? = null
)
