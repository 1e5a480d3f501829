package app.lockprefs

import com.dorrino.b2b.persistence.ApplicationPersistence
import java.security.MessageDigest

/**
 * Where the PIN lock keeps its code, the time it was set and the failed attempts. Only a hash of
 * the code is stored.
 */
class LockPreferences {
    val persistence: ApplicationPersistence get() = ApplicationPersistence.getInstance()

    companion object {
        /** SHA-256 of the PIN as lowercase hex. */
        fun hashPin(pin: String): String =
            MessageDigest.getInstance("SHA-256").digest(pin.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }
}
