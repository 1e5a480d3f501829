package com.dorrino.b2b.network.model

import X9.b_2

class TherapistDetailHolderModel {
    /**
     * The setter is private, so only the JSON mapping or this class can assign therapist.
     */
    @b_2("therapist")
    var therapist: ProviderDetailHolderModel? = null
        private set
}
