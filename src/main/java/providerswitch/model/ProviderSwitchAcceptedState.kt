package providerswitch.model

/**
 * An approved request to change the expert: the new provider, their years of experience, the kind
 * of care ("therapy", "couples" or "psychiatry") as the flow, and whether the user is not a
 * patient (a B2B user).
 */
data class ProviderSwitchAcceptedState(
    val id: String?,
    val providerName: String,
    val imageUrl: String,
    val experience: Int,
    val isTherapist: Boolean,
    val isCouplesTherapist: Boolean,
    val providerUUID: String,
    val flow: String,
    val isB2BUser: Boolean
)
