package app.push

import android.content.Context
import app.inapp.CampaignLocalRepository
import com.moengage.pushbase.push.PushMessageListener
import core.model.SdkInstance

/**
 * The push module's per-instance parts: the listener the app set for its pushes, the push
 * storage, and the notification handler that turns a received push into a notification.
 */
internal object PushModule {

    private val instances = mutableMapOf<String, PushModuleInstance>()
    private val storageProviders = mutableMapOf<String, PushStorageProvider>()
    private val handlers = mutableMapOf<String, NotificationHandler>()

    /** The module state of [sdkInstance], created on first use. */
    fun getPushModuleInstance(sdkInstance: SdkInstance): PushModuleInstance = synchronized(instances) {
        instances.getOrPut(sdkInstance.instanceMeta.instanceId) { PushModuleInstance() }
    }

    /** The push storage of [sdkInstance], created on first use. */
    fun getStorageProvider(sdkInstance: SdkInstance, context: Context): PushStorageProvider = synchronized(storageProviders) {
        storageProviders.getOrPut(sdkInstance.instanceMeta.instanceId) {
            PushStorageProvider(sdkInstance, CampaignLocalRepository(context.applicationContext ?: context, sdkInstance))
        }
    }

    /** The notification handler of [sdkInstance], created on first use. */
    fun handlerFor(sdkInstance: SdkInstance): NotificationHandler = synchronized(handlers) {
        handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { NotificationHandler(sdkInstance) }
    }

    /** What the app set for the pushes of one instance; the default listener does nothing. */
    class PushModuleInstance {
        @Volatile
        var pushListener: PushMessageListener = PushMessageListener()
    }

    /** The push storage of one instance: its stored campaigns and last shown campaign. */
    class PushStorageProvider(val sdkInstance: SdkInstance, val repository: CampaignLocalRepository)
}
