package providerswitch.model

/**
 * A declined request to change the expert: the reason, the provider the user keeps, the kind of
 * care ("therapy", "couples" or "psychiatry") as the flow, and whether the user is not a patient
 * (a B2B user).
 */
data class ProviderSwitchRejectedState(
    val id: String?,
    val rejectionReason: String,
    val oldProviderName: String,
    val oldProviderUUID: String,
    val flow: String,
    val isB2BUser: Boolean
) {
    /** The provider the user was last working with, who stays assigned after the decline. */
    val last_working_on: String? get() = oldProviderUUID
}
