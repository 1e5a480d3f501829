/*
 * Gson model for linked accounts read from the JSON "list" field, starting empty.
 */
package com.dorrino.b2b.components.profileRevamp.model.linkedAccount

import com.google.gson.annotations.SerializedName

data class LinkedAccountsResponse(
    @SerializedName("list")
    var list: ArrayList<LinkedAccount> = arrayListOf(),
)
