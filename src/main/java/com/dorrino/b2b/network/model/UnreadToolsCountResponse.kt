package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/** Gson body of the unread tools call: how many assigned tools the user has not opened. */
data class UnreadToolsCountResponse(
    @SerializedName("data")
    var data: UnreadToolsCount? = null,
    @SerializedName("status")
    var status: Status? = Status()
) {
    data class UnreadToolsCount(
        @SerializedName("unread_count")
        var unreadCount: Int? = null
    )
}
