package app.core3

import core.model.SdkInstance

import android.content.Context

import app.logs.StorageHandler

import app.auth.Authorizer

import app.listeners6.AuthorityDatabase
import app.security.ItemList

import app.security.EncryptionPreferenceRegistry
import app.listeners6.ListenerRegistry

import app.logger.AnalyticsInstance

import app.reports.ReportManager

import app.response.SdkEventPayload

import app.repository.LocalRepositoryImpl

import app.migration.MigrationHandler

import app.binding.SessionStore

import app.core.ContextUtils
import app.core.PayloadBuilder
import app.config.ConfigSyncHandler
import app.properties.EventProperties

/**
 * Per-instance singletons keyed by instanceId, each map guarded by its own lock so creating one
 * kind never blocks another.
 */
object InstanceRegistry {

    /**
     * Plain mutable maps: reads outside the lock are unsynchronized and only hint at presence; the
     * locked re-read decides.
     */
    val coreInstances = mutableMapOf<String, SdkComponent>()
    val coreInstancesLock = Any()

    val storageInstances = mutableMapOf<String, StorageHandler>()
    val storageInstancesLock = Any()

    val controllerInstances = mutableMapOf<String, ItemList>()
    val controllerInstancesLock = Any()

    val integrationInstances = mutableMapOf<String, AuthorityDatabase>()
    val integrationInstancesLock = Any()

    internal val pushHandlerInstances = mutableMapOf<String, ListenerRegistry>()
    val pushHandlerInstancesLock = Any()

    val reportInstances = mutableMapOf<String, ReportManager>()
    val reportInstancesLock = Any()

    val batchInstances = mutableMapOf<String, Authorizer>()
    val batchInstancesLock = Any()

    val migrationInstances = mutableMapOf<String, MigrationHandler>()
    val migrationInstancesLock = Any()

    val deviceIdInstances = mutableMapOf<String, DeviceIdFetcher>()
    val deviceIdInstancesLock = Any()

    val unusedInstances = mutableMapOf<String, Any>()
    val unusedInstancesLock = Any()

    /**
     * These two maps have no dedicated lock; getAnalyticsInstance locks on the map object itself.
     */
    val analyticsInstances = mutableMapOf<String, AnalyticsInstance>()
    val sharedInstances = mutableMapOf<String, Any>()

    /**
     * Double-checked lookup: a fast unlocked read, then a re-read under the lock so two racing
     * callers end up sharing one StorageHandler.
     */
    fun getStorageInstance(sdkInstance: SdkInstance, context: Context): StorageHandler {
        var currentInstance = storageInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(storageInstancesLock) {
                currentInstance = storageInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = StorageHandler(context, sdkInstance)
                }

                // Writing back even when the instance already existed is harmless, since the same
                // object is stored again.
                storageInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }


     fun getBatchManager(sdkInstance: SdkInstance, context: Context): Authorizer {
        var currentInstance = batchInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(batchInstancesLock) {
                currentInstance = batchInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    // Only the application context is handed on, so a cached Authorizer does not
                    // hold an Activity alive.
                    val appContext = ContextUtils.getAppContext(context)
                    currentInstance = Authorizer(appContext, sdkInstance)
                }

                batchInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

    internal fun getPushHandler(sdkInstance: SdkInstance): ListenerRegistry {
        var currentInstance = pushHandlerInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(pushHandlerInstancesLock) {
                currentInstance = pushHandlerInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = ListenerRegistry()
                }

                pushHandlerInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

     fun getControllerInstance(sdkInstance: SdkInstance): ItemList {
        var currentInstance = controllerInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(controllerInstancesLock) {
                currentInstance = controllerInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = ItemList()
                }

                controllerInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

    /**
     * Same double-checked pattern; SdkComponent needs only the SDK instance, no context.
     */
    fun getCoreInstance(sdkInstance: SdkInstance): SdkComponent {
        var currentInstance = coreInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(coreInstancesLock) {
                currentInstance = coreInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = SdkComponent(sdkInstance)
                }

                coreInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }


    /**
     * Application context is passed so the long-lived fetcher does not retain a short-lived
     * context.
     */
    fun getDeviceIdHelper(sdkInstance: SdkInstance, context: Context): DeviceIdFetcher {
        var currentInstance = deviceIdInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(deviceIdInstancesLock) {
                currentInstance = deviceIdInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    val appContext = ContextUtils.getAppContext(context)
                    currentInstance = DeviceIdFetcher(appContext, sdkInstance)
                }

                deviceIdInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }


    /**
     * The passed context goes to AnalyticsInstance unchanged, unlike the other context-taking
     * getters.
     */
    fun getAnalyticsInstance(sdkInstance: SdkInstance, context: Context): AnalyticsInstance {
        var currentInstance = analyticsInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            // Locking the map itself rather than a separate lock object; any other code
            // synchronizing on it contends here.
            synchronized(analyticsInstances) {
                currentInstance = analyticsInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = AnalyticsInstance(context, sdkInstance)
                }

                analyticsInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

    fun getReportManager(sdkInstance: SdkInstance): ReportManager {
        var currentInstance = reportInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(reportInstancesLock) {
                currentInstance = reportInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    currentInstance = ReportManager(sdkInstance)
                }

                reportInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

    /**
     * The application context is resolved before the cache check, so this runs on every call, even
     * cache hits.
     */
    fun getIntegrationHandler(sdkInstance: SdkInstance, context: Context): AuthorityDatabase {
        val appContext = ContextUtils.getAppContext(context)

        var currentInstance = integrationInstances[sdkInstance.instanceMeta.instanceId]

        if (currentInstance == null) {
            synchronized(integrationInstancesLock) {
                currentInstance = integrationInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    // Build order matters: the payload feeds SdkEventPayload, which feeds
                    // SessionStore; the repository needs the encryption preference first.
                    val batchData = PayloadBuilder.build(sdkInstance, appContext)
                    val sdkEventPayload = SdkEventPayload(sdkInstance, batchData)
                    val sessionStore = SessionStore(source = sdkEventPayload)

                    val encryptionHandler = EncryptionPreferenceRegistry.getPreference(sdkInstance, appContext)

                    val localRepository = LocalRepositoryImpl(appContext, encryptionHandler, sdkInstance)

                    currentInstance = AuthorityDatabase(sessionStore, localRepository, sdkInstance)
                }

                integrationInstances[sdkInstance.instanceMeta.instanceId] = currentInstance!!
            }
        }

        return currentInstance!!
    }

    /**
     * Creates the MigrationHandler instance for the given SDK instance if one is not present in the cache.
     *
     * @param sdkInstance The SDK instance identifier.
     * @param context The context passed on to obtain the application context.
     */
    fun initMigrationInstance(sdkInstance: SdkInstance, context: Context) {
        // Returns nothing; callers only ensure a handler exists and read it from the map
        // afterwards.
        if (migrationInstances[sdkInstance.instanceMeta.instanceId] == null) {

            // The synchronized block ensures only one thread enters the block to perform initialization.
            synchronized(migrationInstancesLock) {

                var currentInstance = migrationInstances[sdkInstance.instanceMeta.instanceId]

                if (currentInstance == null) {
                    // Its result is discarded; MigrationHandler is created without a context.
                    ContextUtils.getAppContext(context)

                    currentInstance = MigrationHandler()
                }

                // Ensure the current instance is placed back into the map
                migrationInstances[sdkInstance.instanceMeta.instanceId] = currentInstance
            }
        }
    }



    val moduleCaches = mutableMapOf<String, ModuleCache>()

    /** The module registrations of [sdkInstance] (its app exit listeners and the like). */
    fun getModuleCache(sdkInstance: SdkInstance): ModuleCache = synchronized(moduleCaches) {
        moduleCaches.getOrPut(sdkInstance.instanceMeta.instanceId) { ModuleCache() }
    }

    /** The core of [sdkInstance]; the same object as getCoreInstance gives. */
    fun getCoreController(sdkInstance: SdkInstance): SdkComponent = getCoreInstance(sdkInstance)

    /** The session tracking of [sdkInstance]; the same object as getAnalyticsInstance gives. */
    fun getAnalyticsHandler(sdkInstance: SdkInstance, context: Context): AnalyticsInstance =
        getAnalyticsInstance(sdkInstance, context)

    /** The repository of [sdkInstance]; the same object as getIntegrationHandler gives. */
    fun getRepository(sdkInstance: SdkInstance, context: Context): AuthorityDatabase =
        getIntegrationHandler(sdkInstance, context)

    /** On app exit, hands the instance's pending data to its batch manager to be sent. */
    fun syncOnExit(sdkInstance: SdkInstance, context: Context) {
        sdkInstance.logger.log(4) { "Core_InstanceRegistry syncOnExit() : " }
        getBatchManager(sdkInstance, context)
    }

    /** The data sync of [sdkInstance] in [context]. */
    fun getDataSyncer(sdkInstance: SdkInstance, context: Context): DataSyncer = DataSyncer(sdkInstance, context)

    private val configSyncers = mutableMapOf<String, ConfigSyncer>()

    /** The remote config sync of [sdkInstance], one per instance. */
    fun getConfigSyncer(sdkInstance: SdkInstance): ConfigSyncer = synchronized(configSyncers) {
        configSyncers.getOrPut(sdkInstance.instanceMeta.instanceId) { ConfigSyncer(sdkInstance) }
    }
}

/** The part of an SDK instance's core that handles the app going to the background. */
class AppStateHandler(val sdkInstance: SdkInstance)

/** An SDK instance's core: its app state and config handlers and its event tracking. */
class SdkComponent(val sdkInstance: SdkInstance) {
    val appStateHandler: AppStateHandler = AppStateHandler(sdkInstance)
    val configHandler: Lazy<ConfigSyncHandler> = lazy { ConfigSyncHandler(sdkInstance.logger) }

    /** Events tracked on this instance, oldest first, with their attributes. */
    val trackedEvents: MutableList<Pair<String, EventProperties>> = java.util.Collections.synchronizedList(ArrayList())

    fun trackEvent(context: Context, name: String, properties: EventProperties) {
        trackedEvents.add(name to properties)
        sdkInstance.logger.log(4) { "Core_CoreController trackEvent() : $name ${properties.attributes}" }
    }

    /** The data sync of this instance. */
    val syncManager: SyncManager = SyncManager(sdkInstance)
}
