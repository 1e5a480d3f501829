/*
 * Gson-mapped filter definition holding a key, display text, a type and a list of selectable
 * options. It is Serializable.
 */
package com.dorrino.b2b.components.telecommunications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

class ProviderSearchResponseFilterModel: Serializable {
    @SerializedName("key")
    var filterKey: String? = null

    @SerializedName("text")
    var filterLabel: String? = null

    @SerializedName("type")
    var filterType: String? = null

    /**
     * Stays null when the JSON has no options array.
     */
    @SerializedName("options")
    var filterOptions: ArrayList<FilterItem> ?= null


    inner class FilterItem: Serializable {
        /**
         * The option's JSON label is read into value, not into key.
         */
        @SerializedName("label")
        var value: String? = null

        @SerializedName("key")
        var key: String? = null
    }
}
