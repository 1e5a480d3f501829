/*
 * Builds the encrypted storage handler by reflection when the object is first accessed. When the
 * class cannot be loaded or created, it logs a line and handler stays null.
 */
package app.encryptedstorage

import app.trigger2.Logger2
import com.moengage.core.internal.storage.encrypted.EncryptedStorageHandler

internal object EncryptedStorageHandlerLoader {

    // Loaded by reflection because the encrypted storage module is optional.
    val handler: EncryptedStorageHandler? = try {
        Class.forName("com.moengage.core.storage.encrypted.internal.EncryptedStorageHandlerImpl")
            .newInstance() as EncryptedStorageHandler
    } catch (throwable: Throwable) {
        Logger2.print(3) { "Core_EncryptedStorageManager loadHandler() : Encrypted Storage module not found." }
        null
    }

}
