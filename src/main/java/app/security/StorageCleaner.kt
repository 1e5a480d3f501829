package app.security

import android.content.Context
import app.config3.StorageSecurityConfig
import core.model.SdkInstance
import security.SecurityHelper

/**
 * Storage helpers of the SDK's local data: values pass [sanitizeWrite] before they are stored and
 * [sanitizeRead] after they are read, which encrypts and decrypts them with the instance's storage
 * key when storage encryption is on and leaves them as they are otherwise; [clearStorage] removes
 * the instance's database and preference files.
 */
object StorageCleaner {

    /** Whether the instance keeps its local data encrypted (its storage security config says so). */
    fun isStorageEncryptionEnabled(sdkInstance: SdkInstance): Boolean =
        (sdkInstance.initConfig.securityConfig as? StorageSecurityConfig)?.storageEncryptionConfig?.isEncryptionEnabled == true

    private fun key(sdkInstance: SdkInstance, context: Context): ByteArray =
        EncryptionKeyUtils.getEncryptionKey(sdkInstance, context).toByteArray(Charsets.UTF_8)

    fun sanitizeRead(sdkInstance: SdkInstance, context: Context, value: String?): String? {
        if (value == null || !isStorageEncryptionEnabled(sdkInstance)) return value
        return SecurityHelper.decrypt(value, data = key(sdkInstance, context))
    }

    fun sanitizeWrite(sdkInstance: SdkInstance, context: Context, value: String?): String? {
        if (value == null || !isStorageEncryptionEnabled(sdkInstance)) return value
        return SecurityHelper.encrypt(data = key(sdkInstance, context), body = value)
    }

    fun clearStorage(sdkInstance: SdkInstance, context: Context) {
        val encrypted = isStorageEncryptionEnabled(sdkInstance)
        context.deleteDatabase(if (encrypted) "MOEInteractions_Encrypted" else "MOEInteractions")
        context.deleteSharedPreferences(if (encrypted) "pref_moe_encrypted" else "pref_moe")
    }
}
