/*
 * Lazily builds one log line from three values: the saved encryption setting, the
 * shared-preference encryption mode and whether storage should be encrypted. The string is built
 * only when invoke is called.
 */
package app.security

import encryption.EncryptionMode
import encryption.EncryptionSetting

internal class SetUpStorageMessage(
    encryptionHandler: EncryptionHandler,
    private val savedStorageState: EncryptionSetting,
    private val sharedPrefEncryptionVersion: EncryptionMode,
    private val shouldEncryptStorage: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "Core_EncryptionHandler setUpStorage(): Storage encryption: saved storageEncryptionState : " + savedStorageState +
                ", sharedPrefEncryptionVersion = " + sharedPrefEncryptionVersion +
                ", shouldEncryptStorage: " + shouldEncryptStorage
    }
}
