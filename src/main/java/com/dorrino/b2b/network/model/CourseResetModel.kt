/*
 * Gson writes the programme list and the firebase_id string under the JSON keys programme and
 * firebase_id.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

class CourseResetModel(@SerializedName("programme")
                  val programme: ArrayList<String>,
                  @SerializedName("firebase_id")
                  val firebase_id: String)
