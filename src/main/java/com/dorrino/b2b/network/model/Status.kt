package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Both fields are nullable, so a response without code or message yields null values, not errors.
 */
data class Status(@b_2("code")
                  var code: Int? = null,
                  @b_2("message")
                  var message: String? = null)
