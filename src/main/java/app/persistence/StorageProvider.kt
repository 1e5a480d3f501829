package app.persistence

import android.content.Context
import app.dataaccess.DataAccessor
import app.security.EncryptionPreferenceRegistry
import core.model.SdkInstance
import database.DatabaseAccess

/** Hands out the storage of each SDK instance, one per instance id, opened on first use. */
object StorageProvider {

    private val accessors = mutableMapOf<String, DataAccessor>()

    /** The database and preferences of [sdkInstance]. */
    @JvmStatic
    fun getDataAccessor(sdkInstance: SdkInstance, context: Context): DataAccessor = synchronized(accessors) {
        accessors.getOrPut(sdkInstance.instanceMeta.instanceId) {
            val appContext = context.applicationContext ?: context
            DataAccessor(
                DatabaseAccess(appContext, sdkInstance),
                EncryptionPreferenceRegistry.getPreferences(sdkInstance, appContext),
            )
        }
    }
}
