/*
 * Code and message read from JSON; each stays null when its key is absent.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class Status(@SerializedName("code")
                  var code: Int? = null,
                  @SerializedName("message")
                  var message: String? = null)
