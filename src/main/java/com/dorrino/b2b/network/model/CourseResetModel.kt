package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Request body naming the programmes to reset for the user under firebase_id; both fields are
 * required, with no defaults.
 */
class CourseResetModel(@JsonFieldName("programme")
                  val programme: ArrayList<String>,
                  @JsonFieldName("firebase_id")
                  val firebase_id: String)
