package core.model

/**
 * Holds the status pertaining to a SDK instance, most importantly the status flags.
 * Currently, only contains [isEnabled], flag to be used to see if the SDK is enabled.
 */
data class SdkStatus(
    val isEnabled: Boolean,
)
