/*
 * Read-only Gson result holding the provider list and its filter definitions. Both stay null when
 * absent.
 */
package com.dorrino.b2b.components.telecommunications.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class ProviderSearchResponseModel {
    @SerializedName("list")
    val providerList: ArrayList<ObriTraModel>? = null

    @SerializedName("filters")
    val filtersList: ArrayList<ProviderSearchResponseFilterModel>? = null
}
