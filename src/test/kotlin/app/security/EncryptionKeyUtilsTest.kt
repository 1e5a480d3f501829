/*
 * Checks EncryptionKeyUtils and StorageCleaner for an SdkInstance that has storage encryption
 * enabled. A value written encrypted must read back after EncryptionPreferenceRegistry.refresh.
 * Each app id must get its own key, and a blank stored key must be replaced by a fresh
 * 32-character one.
 */
package app.security

import androidx.test.core.app.ApplicationProvider
import app.config.ModuleConfig
import app.config3.StorageEncryptionConfig
import app.config3.StorageSecurityConfig
import app.runtime.RuntimeConfig
import core.model.InstanceMeta
import core.model.SdkInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The local storage key: made once per app id and kept, so values encrypted before a restart still read back; a blank stored key is replaced. */
@RunWith(RobolectricTestRunner::class)
class EncryptionKeyUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /**
     * Every instance turns on storage encryption for its app id; the key depends on that id.
     */
    private fun instance(appId: String) = SdkInstance(InstanceMeta(appId),
        ModuleConfig(appId).apply { securityConfig = StorageSecurityConfig(StorageEncryptionConfig(true)) }, RuntimeConfig())

    @Test
    fun theKeyIsMadeOncePerAppAndKeptAcrossRestarts() {
        val app = instance("keyed")
        val key = EncryptionKeyUtils.getEncryptionKey(app, context)
        assertEquals(32, key.length)
        // The stored form must differ from the plain "secret".
        val stored = StorageCleaner.sanitizeWrite(app, context, "secret")
        assertNotEquals("secret", stored)

        // Called between the write and the reads; the key and the decrypted value must come out
        // the same afterwards.
        EncryptionPreferenceRegistry.refresh()
        assertEquals(key, EncryptionKeyUtils.getEncryptionKey(app, context))
        assertEquals("secret", StorageCleaner.sanitizeRead(app, context, stored))
        assertNotEquals(key, EncryptionKeyUtils.getEncryptionKey(instance("other"), context))

        // Overwrites the stored key with a single space; the next getEncryptionKey must return a
        // full 32-character key.
        EncryptionPreferenceRegistry.getPreferences(app, context).putString("data_encryption", " ")
        assertEquals(32, EncryptionKeyUtils.getEncryptionKey(app, context).trim().length)
    }
}
