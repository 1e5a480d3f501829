package com.dorrino.b2b.model

import com.google.gson.annotations.SerializedName

/** The body of the app token call: the token sits under data. */
class AppTokenResponseModel {
    @SerializedName("data")
    var data: TokenData? = null

    class TokenData {
        @SerializedName("token")
        var token: String? = null
    }
}
