/*
 * Singleton ModuleListener that connects SDK instances to trigger-campaign handling. checkTriggers
 * reads the debugger session state and, while it is enabled and unexpired, calls registerInstance
 * and replaces the instance's handler with one that carries the session's log level.
 * registerInstance runs global setup once, guarded by registered, and per-instance setup once for
 * each instance, guarded by enabledInstances. startForInstances submits a NotificationTaskRunner
 * for each known instance whose features are enabled, and initialize queues an InAppShowTask.
 */
package app.trigger2

import android.content.Context
import app.core3.InstanceRegistry
import app.core3.SdkInstanceManager
import app.dispatch2.NotificationTaskRunner
import inapp.InAppShowTask
import config.RuntimeConfig
import core.model.SdkInstance
import logging.LogPolicy
import moduleevents.ModuleListener
import moduleregistry.ModuleManager
import lifecycle.LifecycleEvent

object TriggerCampaignModule : ModuleListener {
    @JvmField
    val lock = Any()

    /**
     * Instances that have had per-instance setup, kept in insertion order; SdkInstance equality
     * decides what counts as a duplicate.
     */
    @JvmField
    val enabledInstances = LinkedHashMap<SdkInstance, Boolean>()

    /**
     * Set once the global setup below has run; nothing in this object resets it.
     */
    @JvmField
    var registered = false

    @JvmStatic
    fun initialize(sdkInstance: SdkInstance, context: Context?, lifecycleEvent: LifecycleEvent?) {
        sdkInstance.interactor.execute(InAppShowTask(sdkInstance, context, lifecycleEvent))
    }

    override fun startForInstances(context: Context) {
        SdkInstanceManager.instances.forEach { (_, sdkInstance) ->
            val config = sdkInstance.handler
            if (config.features.isEnabled) {
                sdkInstance.interactor.submit(NotificationTaskRunner(5, context, sdkInstance))
            }
        }
    }

    fun registerInstance(sdkInstance: SdkInstance, context: Context) {
        sdkInstance.repository.connectHandle(message = CampaignsLambda.INSTANCE)
        // Global setup runs only on the first call, whichever instance makes it; the connectHandle
        // above runs on every call.
        if (!registered) {
            sdkInstance.repository.connectHandle(message = DashboardCommonViewModel.INSTANCE)
            ModuleManager.modules.add(this)
            Logger2.globalAdapters.let { logger ->
                ProfileRevampParentViewModel(context).let {
                    // A failure to add the adapter is swallowed, and registered is still set to
                    // true.
                    try {
                        logger.adapters.add(it)
                    } catch (e: Throwable) {
                    }
                }
            }
            registered = true
        }
        // Repeat calls for the same instance skip this block, so its task is added only once.
        if (!enabledInstances.contains(sdkInstance)) {
            sdkInstance.repository.connectHandle(message = BackClickListener2.INSTANCE)
            val task = CampaignTriggerTask(context, sdkInstance)
            val logger = sdkInstance.repository
            try {
                logger.instanceAdapters.add(task)
            } catch (e: Throwable) {
            }
            enabledInstances[sdkInstance] = true
        }
    }

    fun checkTriggers(sdkInstance: SdkInstance, context: Context) {
        sdkInstance.repository.connectHandle(message = InsightsContentBuilder.INSTANCE)
        val debugger = InstanceRegistry.getIntegrationHandler(sdkInstance, context).storage.getDebuggerSessionState()
        // An expiryTime of -1 never expires; otherwise, for example, expiryTime 1000 stays active
        // while the current time is 999 and stops at 1000.
        if (debugger.isEnabled &&
            (System.currentTimeMillis() < debugger.expiryTime || debugger.expiryTime == -1L)
        ) {
            registerInstance(sdkInstance, context)
            sdkInstance.handler =
                RuntimeConfig.withLogPolicy(sdkInstance.handler, LogPolicy(debugger.logLevel, true))
        }
    }
}
