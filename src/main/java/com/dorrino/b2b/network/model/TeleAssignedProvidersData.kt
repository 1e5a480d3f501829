/*
 * Holds one provider entry from an assigned-providers JSON payload, mapped by Gson through the
 * SerializedName keys; dates arrive as plain strings and nothing here parses them.
 */
package com.dorrino.b2b.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor that Gson can use,
 * and any key missing from the JSON keeps its default here.
 */
data class TeleAssignedProvidersData(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("uuid")
    var uuid: String? = null,
    @SerializedName("firstname")
    var firstname: String? = null,
    @SerializedName("lastname")
    var lastname: String? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("provider_type")
    var providerType: String? = null,
    @SerializedName("start_date")
    var startDate: String? = null,
    @SerializedName("end_date")
    var endDate: String? = null,
    @SerializedName("firebaseid")
    var firebaseid: String? = null,
    @SerializedName("commercials")
    var commercials: Commercials? = Commercials(),
    @SerializedName("roles")
    var roles: ArrayList<String> = arrayListOf(),
    @SerializedName("termination_date")
    var terminationDate: String? = null,
    @SerializedName("removed_at")
    var removedAt: String? = null,
    @SerializedName("sort_key")
    var sortKey: String? = null,
    @SerializedName("booking_completed")
    var bookingCompleted: Boolean? = null,
    @SerializedName("is_provider_changed")
    var isProviderChanged: Boolean? = null
)
