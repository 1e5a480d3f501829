package inapp

import android.content.Context
import app.widget.CampaignPayload
import core.model.SdkInstance
import events.TriggerEvent
import inapp.filecache.InAppFileCache
import inapp.filecache.InAppRepository

/**
 * Entry to the in-app module's per-instance parts: one event handler, controller and delivery
 * logger per SDK instance (app id).
 */
object InAppManager {
    private val handlers = mutableMapOf<String, InAppEventHandler>()

    fun handlerFor(sdkInstance: SdkInstance): InAppEventHandler = synchronized(handlers) {
        handlers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppEventHandler(sdkInstance) }
    }

    private val controllers = mutableMapOf<String, InAppController>()

    /** The in-app controller of the SDK instance (sync state, views), created on first use. */
    fun getController(sdkInstance: SdkInstance): InAppController = synchronized(controllers) {
        controllers.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppController(sdkInstance) }
    }

    /** The in-memory in-app state of the instance. */
    fun getCache(sdkInstance: SdkInstance): InAppCache = InAppInstanceProvider.getCache(sdkInstance)

    private val repositories = mutableMapOf<String, InAppRepository>()

    /** The stored in-app data of the instance, created on first use. */
    fun getRepository(sdkInstance: SdkInstance, context: Context): InAppRepository = synchronized(repositories) {
        repositories.getOrPut(sdkInstance.instanceMeta.instanceId) {
            InAppRepository(context.applicationContext ?: context, sdkInstance)
        }
    }

    private val fileCaches = mutableMapOf<String, InAppFileCache>()

    /** The cached campaign files (images, gifs, videos, html assets) of the instance. */
    fun getFileCache(sdkInstance: SdkInstance): InAppFileCache = synchronized(fileCaches) {
        fileCaches.getOrPut(sdkInstance.instanceMeta.instanceId) { InAppFileCache(sdkInstance) }
    }

    /** The delivery statistics of the instance: its delivery logger. */
    fun getStatsHandler(sdkInstance: SdkInstance, context: Context): DeliveryLogger = getDeliveryLogger(sdkInstance)

    /** The same controller as [getController], as the view engines ask for it. */
    fun controllerFor(sdkInstance: SdkInstance): InAppController = getController(sdkInstance)

    private val deliveryLoggers = mutableMapOf<String, DeliveryLogger>()

    /** The delivery logger of the SDK instance, created on first use. */
    fun getDeliveryLogger(sdkInstance: SdkInstance): DeliveryLogger = synchronized(deliveryLoggers) {
        deliveryLoggers.getOrPut(sdkInstance.instanceMeta.instanceId) { DeliveryLogger(sdkInstance) }
    }
}

/** Records the campaign events (shown, clicked, dismissed ...) of one SDK instance and logs them. */
class InAppEventHandler(val sdkInstance: SdkInstance) {
    /** Campaign id and event name of every tracked event, oldest first. */
    val trackedEvents: MutableList<Pair<String, String>> = java.util.Collections.synchronizedList(mutableListOf())

    fun trackEvent(campaignPayload: CampaignPayload, eventName: String) = trackEvent(campaignPayload.campaignId, eventName)

    fun trackEvent(campaignId: String, eventName: String) {
        trackedEvents.add(campaignId to eventName)
        sdkInstance.logger.log { "InApp_8.7.1_InAppManager trackEvent(): $eventName for campaign $campaignId" }
    }

    /** Names of the events the module was triggered with, oldest first. */
    val triggerEvents: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    /** Records that the module was triggered with [event]. */
    fun onEvent(event: TriggerEvent) {
        triggerEvents.add(event.eventName)
        sdkInstance.logger.log { "InApp_8.7.1_InAppManager onEvent() : ${event.eventName} ${event.attributes}" }
    }
}
