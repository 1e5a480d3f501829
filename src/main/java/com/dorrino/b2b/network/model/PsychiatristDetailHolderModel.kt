/*
 * Gson fills the psychiatrist field by reflection, so the private setter only blocks writes from
 * Kotlin code.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

class PsychiatristDetailHolderModel {
    @SerializedName("psychiatrist")
    var psychiatrist: ProviderDetailHolderModel? = null
        private set
}
