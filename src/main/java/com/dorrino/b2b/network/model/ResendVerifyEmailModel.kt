package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The property is named source but serializes under the key "email", so the JSON sends email.
 */
data class ResendVerifyEmailModel(@b_2("email")
                                  var source: String)
