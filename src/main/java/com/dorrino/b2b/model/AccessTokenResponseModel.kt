package com.dorrino.b2b.model

import com.google.gson.annotations.SerializedName

/** The body of the access token call; the token is null when the response carries none. */
class AccessTokenResponseModel {
    @SerializedName("serial_token")
    var serialToken: String? = null
}
