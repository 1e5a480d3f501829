package inapp.trigger

import android.content.Context
import campaignmodules.Module
import core.model.SdkInstance

/**
 * Gives the trigger evaluator's parts for an SDK instance: one module cache per instance, shared by
 * every caller, and a campaign handler per module.
 */
object ModuleComponentFactory {

    private val cacheManagers = mutableMapOf<String, ModuleCacheManager>()
    private val campaignHandlers = mutableMapOf<String, CampaignHandler>()

    /** The instance's module cache, created on first use. */
    fun moduleCacheManager(sdkInstance: SdkInstance): ModuleCacheManager = synchronized(cacheManagers) {
        cacheManagers.getOrPut(sdkInstance.instanceMeta.instanceId) { ModuleCacheManager(sdkInstance) }
    }

    /** The same shared module cache, as the in-app module asks for it when it initialises. */
    fun createCacheManager(sdkInstance: SdkInstance): ModuleCacheManager = moduleCacheManager(sdkInstance)

    /** The campaign handler of [module] for the instance, created on first use. */
    fun createCampaignHandler(context: Context, sdkInstance: SdkInstance, module: Module): CampaignHandler =
        synchronized(campaignHandlers) {
            campaignHandlers.getOrPut("${sdkInstance.instanceMeta.instanceId}_$module") {
                CampaignHandler(context.applicationContext, sdkInstance, module)
            }
        }

    /** The stored campaign paths of the instance. */
    internal fun campaignPathRepository(sdkInstance: SdkInstance, context: Context): app.trigger.CampaignPathRepository =
        app.trigger.CampaignPathRepository(sdkInstance, app.ui.binding.CardBinding(context, sdkInstance.moduleConfig, sdkInstance))
}
