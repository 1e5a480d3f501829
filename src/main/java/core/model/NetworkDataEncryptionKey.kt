package core.model

/** Whether request payloads are encrypted, and the key and key version used when they are. */
data class NetworkEncryptionKey(
    val isEnabled: Boolean,
    val key: String,
    val version: String,
)
