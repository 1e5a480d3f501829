package com.dorrino.b2b.components.onboarding.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the therapist search: the user's matching answers, how many therapists to return and
 * where the request comes from ("app").
 */
data class MatchingFlowModel(
    @SerializedName("difficulty") val difficulty: ArrayList<String>?,
    @SerializedName("duration") val duration: String?,
    @SerializedName("expertise") val expertise: ArrayList<String>?,
    @SerializedName("languages") val languages: ArrayList<String>?,
    @SerializedName("need_immediately") val needImmediately: Boolean?,
    @SerializedName("user_age") val userAge: Int?,
    @SerializedName("limit") val limit: Int,
    @SerializedName("source") val source: String
)
