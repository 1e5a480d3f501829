/*
 * Gson fills the single success flag from the JSON key success.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

class CourseResetResult( @SerializedName("success")
                  val success: Boolean)
