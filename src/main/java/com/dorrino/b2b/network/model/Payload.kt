package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * What the server says about a code or link: the texts of its info page (shown when showInfoPage
 * is set) and, when showError is set, the error to show instead.
 */
data class Payload(
    @b_2("title")
    var title: String? = null,
    @b_2("subtitle")
    var subtitle: String? = null,
    @b_2("body")
    var body: String? = null,
    @b_2("cta")
    var cta: String? = null,
    @b_2("show_info_page")
    var showInfoPage: Boolean? = null,
    @b_2("show_error")
    var showError: Boolean? = null,
    @b_2("error_text")
    var errorText: String? = null,
    /** The info page's banner image URL. */
    @b_2("banner_image")
    var bannerImage: String? = null,
    /** The info page's call-to-action colour (#rrggbb). */
    @b_2("color")
    var color: String? = null,
    /** True when the link itself stays valid after an error, so the saved code is kept. */
    @b_2("valid_deep_link")
    var validDeepLink: Boolean? = null
)
