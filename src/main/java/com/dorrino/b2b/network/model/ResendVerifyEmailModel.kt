/*
 * Gson writes the source property under the JSON key "email".
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class ResendVerifyEmailModel(@SerializedName("email")
                                  var source: String)
