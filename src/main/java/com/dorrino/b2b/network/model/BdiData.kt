/*
 * Holds BDI values Gson reads from JSON; each field is a nullable string that defaults to null.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class BdiData(
    @SerializedName("total_score")
    var totalScore: String? = null,
    @SerializedName("has_started")
    var hasStarted: String? = null,
    @SerializedName("evaluation_status")
    var evaluationStatus: String? = null
)
