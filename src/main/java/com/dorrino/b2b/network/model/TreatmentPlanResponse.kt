package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/** Gson body of the treatment plan call: the documents providers shared, and the call's status. */
data class TreatmentPlanResponse(
    @SerializedName("data")
    var data: ArrayList<TreatmentPlanData> = arrayListOf(),
    @SerializedName("status")
    var status: Status? = Status()
)
