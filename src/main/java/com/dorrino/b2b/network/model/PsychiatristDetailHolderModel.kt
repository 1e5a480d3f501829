package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName as b_2

class PsychiatristDetailHolderModel {
    @b_2("psychiatrist")
    var psychiatrist: ProviderDetailHolderModel? = null
        /**
         * The setter is private, so only deserialization fills psychiatrist; it stays null until
         * then.
         */
        private set
}
