package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field, the score included, is a nullable String that defaults to null.
 */
data class BdiData(
    @b_2("total_score")
    var totalScore: String? = null,
    @b_2("has_started")
    var hasStarted: String? = null,
    @b_2("evaluation_status")
    var evaluationStatus: String? = null
)
