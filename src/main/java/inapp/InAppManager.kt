package inapp

import app.widget.CampaignPayload
import core.model.SdkInstance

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

    fun trackEvent(campaignPayload: CampaignPayload, eventName: String) {
        trackedEvents.add(campaignPayload.campaignId to eventName)
        sdkInstance.logger.log { "InApp_8.7.1_InAppManager trackEvent(): $eventName for campaign ${campaignPayload.campaignId}" }
    }
}
