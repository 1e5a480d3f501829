package providerswitch

import com.google.gson.annotations.SerializedName

/**
 * The provider-switch requests the provider-taggings config answers with; the dashboard prompt
 * reads only the first item.
 */
data class ProviderSwitchResponseModel(
    @SerializedName("items")
    val items: List<Item>? = null
) {
    /** One switch request: the provider left, the one assigned, and what became of it. */
    data class Item(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("metadata")
        val metadata: Metadata? = null,
        @SerializedName("old_provider")
        val oldProvider: Provider? = null,
        @SerializedName("provider")
        val provider: Provider? = null,
        @SerializedName("provider_experience")
        val providerExperience: Experience? = null
    )

    /** action is "approved" or "rejected"; providerType is therapist, couple_therapist or psychiatrist. */
    data class Metadata(
        @SerializedName("provider_type")
        val providerType: String? = null,
        @SerializedName("action")
        val action: String? = null,
        @SerializedName("rejection_metadata")
        val rejectionMetadata: RejectionMetadata? = null
    )

    data class RejectionMetadata(
        @SerializedName("rejection_reason")
        val rejectionReason: String? = null
    )

    data class Provider(
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("uuid")
        val uuid: String? = null,
        @SerializedName("image")
        val image: String? = null
    )

    data class Experience(
        @SerializedName("year")
        val year: Int? = null
    )
}
