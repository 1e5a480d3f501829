package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Response body whose only content is the success flag, which is required and not nullable.
 */
class CourseResetResult( @JsonFieldName("success")
                  val success: Boolean)
