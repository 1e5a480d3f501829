package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Body NpsApi.submitNps posts.
 */
class NpsSubmissionModel {
    /** The 0 to 10 score the user picked. */
    @SerializedName("rating")
    var rating: Int? = null

    /** What the user wrote beside the score. */
    @SerializedName("feedback")
    var feedback: String? = null
}
