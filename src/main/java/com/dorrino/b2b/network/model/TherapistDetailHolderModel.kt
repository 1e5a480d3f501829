package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

class TherapistDetailHolderModel {
    /**
     * The setter is private, so only the JSON mapping or this class can assign therapist.
     */
    @b_2("therapist")
    var therapist: ProviderDetailHolderModel? = null
        private set
}
