package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * What the server says about a code or link: the texts of its info page (shown when showInfoPage
 * is set) and, when showError is set, the error to show instead.
 */
data class PayloadData(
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
    var errorText: String? = null
)
