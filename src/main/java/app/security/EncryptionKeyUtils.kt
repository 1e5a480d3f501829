package app.security

import core.model.SdkInstance
import android.content.Context
import java.security.SecureRandom

internal object EncryptionKeyUtils {
    fun getEncryptionKey(sdkInstance: SdkInstance, context: Context): String {
        val encryptionSharedPreference = EncryptionPreferenceRegistry.getPreferences(sdkInstance, context)
        var value = encryptionSharedPreference.getString("data_encryption", null)

        // A blank stored key is treated like a missing one and replaced, so the key is created
        // once and then reused.
        if (value.isNullOrBlank()) {
            value = getRandomString(32)
            encryptionSharedPreference.putString("data_encryption", value)
        }
        return value
    }

    private fun getRandomString(length: Int): String {
        val random = SecureRandom()
        var codePoints = ArrayList<Int>(length)
        repeat(length) {
            // code points from 48 up to 122
            codePoints.add(48 + random.nextInt(123 - 48))
        }
        // All these code points are single chars, so a length of 32 gives a 32-character string.
        val sb = StringBuffer(length)
        for (cp in codePoints) {
            sb.appendCodePoint(cp)
        }
        return sb.toString()

    }
}

/** The preference stores of the SDK instances, one per app id, and one shared by all of them. */
object EncryptionPreferenceRegistry {
    private const val SHARED_NAME = "pref_moe"

    val instances = mutableMapOf<String, PreferenceStore>()
    private var shared: PreferenceStore? = null

    /** The store of [sdkInstance], opened on first use. */
    fun getPreferences(sdkInstance: SdkInstance, context: Context): PreferenceStore {
        val appId = sdkInstance.instanceMeta.appId
        return synchronized(EncryptionPreferenceRegistry::class.java) {
            instances.getOrPut(appId) {
                PreferenceStore(context.applicationContext.getSharedPreferences("${SHARED_NAME}_$appId", Context.MODE_PRIVATE))
            }
        }
    }

    fun getPreference(sdkInstance: SdkInstance, context: Context): PreferenceStore = getPreferences(sdkInstance, context)

    /** The store shared by all instances (storage encryption state and the like). */
    fun getPreferences(context: Context): PreferenceStore = synchronized(EncryptionPreferenceRegistry::class.java) {
        shared ?: PreferenceStore(context.applicationContext.getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE))
            .also { shared = it }
    }

    /** Drops the opened stores, so the next call opens them again. */
    fun refresh() {
        synchronized(EncryptionPreferenceRegistry::class.java) {
            instances.clear()
            shared = null
        }
    }
}
