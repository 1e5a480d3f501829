/*
 * Wraps the provider object found under the JSON key therapist.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

class TherapistDetailHolderModel {
    @SerializedName("therapist")
    var therapist: ProviderDetailHolderModel? = null
        /**
         * Outside code can only read it; Gson fills it by reflection.
         */
        private set
}
