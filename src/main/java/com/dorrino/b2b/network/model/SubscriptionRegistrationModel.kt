/*
 * Carries four required strings that Gson writes under the JSON keys given in @SerializedName.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null val, so all four values must be supplied at construction.
 */
class SubscriptionRegistrationModel(

        @SerializedName("purchaseToken")
        val purchaseToken: String,
        @SerializedName("sku")
        val sku: String,
        @SerializedName("firebaseId")
        val firebaseId: String,
        @SerializedName("access_key")
        val access_key: String) {

}
