package com.dorrino.b2b.model

import com.google.gson.annotations.SerializedName

/** The organisation's experiment overrides: a list of experiment names with the value each takes. */
class OrganizationExperimentOverrideData {
    @SerializedName("data")
    var data: OverrideList? = null

    class OverrideList {
        @SerializedName("list")
        var list: ArrayList<ExperimentOverride>? = null
    }

    class ExperimentOverride {
        @SerializedName("experiment_name")
        var experimentName: String = ""

        @SerializedName("experiment_value")
        var experimentValue: String = ""
    }
}
