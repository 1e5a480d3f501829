package inapp

import android.content.Context
import core.model.SdkInstance
import inapp.filecache.InAppRepository

/**
 * The per-instance parts of the in-app module as the show and trigger paths ask for them: the
 * in-memory campaign state (cache), the controller (sync state, display) and the stored data.
 */
object CampaignCacheAccessor {

    /** The in-memory in-app state of the instance. */
    fun getCache(sdkInstance: SdkInstance): InAppCache = InAppManager.getCache(sdkInstance)

    /** The in-app controller of the instance. */
    fun getController(sdkInstance: SdkInstance): InAppController = InAppManager.getController(sdkInstance)

    /** The stored in-app data of the instance. */
    fun getRepository(sdkInstance: SdkInstance, context: Context): InAppRepository =
        InAppManager.getRepository(sdkInstance, context)

    /** Handles the events the in-app module is triggered with. */
    fun getTriggerHandler(sdkInstance: SdkInstance): InAppEventHandler = InAppManager.handlerFor(sdkInstance)
}
