/*
 * Wraps the upcoming assessment entries with a status block; data defaults to an empty list.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

data class TeleConsultationUpcomingPsychometricAssessmentModel(
    @SerializedName("data")
    var data: ArrayList<TeleConsultationUpcomingPsychometricAssessmentData> = arrayListOf(),
    @SerializedName("status")
    var status: Status? = Status(),
)
