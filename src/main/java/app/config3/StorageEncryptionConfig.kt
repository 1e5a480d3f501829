package app.config3

import kotlinx.serialization.Serializable

/** Whether the SDK's local storage (preferences and database) is encrypted. */
@Serializable
class StorageEncryptionConfig(val isEncryptionEnabled: Boolean) {
    override fun toString(): String = "(isEncryptionEnabled=$isEncryptionEnabled)"
}
