/*
 * Keeps a registry of SdkInstance objects keyed by appConfig.appId and tracks one of them as the
 * current instance. addInstanceIfPossible holds the lock while it logs the count and state,
 * refuses new entries at the cap, and otherwise swaps out the current instance for the incoming
 * one. getInstance reads the map without taking the lock. The nested log objects read the map and
 * currentInstance when invoked, so their text reflects the state at logging time.
 */
package app.core3

import logging.Logger
import core.model.SdkInstance

object SdkInstanceManager {
    val instances: LinkedHashMap<String, SdkInstance> = LinkedHashMap()
    val lock = Any()

    var currentInstance: SdkInstance? = null

    fun addInstanceIfPossible(sdkInstance: SdkInstance): Boolean {
        synchronized(lock) {
            Logger.logger.log(
                message = CountLog
            )
            Logger.logger.log(
                message = InitStateLog
            )
            Logger.logger.log(
                message = {
                    "Core_SdkInstanceManager addInstanceIfPossible() Is incoming instance default? true"
                })

            // The cap is checked before the old current instance is removed. With five entries the
            // call returns false and leaves the map and currentInstance unchanged.
            if (instances.size >= 5) {
                Logger.logger.log(
                    message = MaxLimitLog
                )

                return false
            }

            // The incoming instance replaces the previous default instance.
            currentInstance?.let { instances.remove(it.appConfig.appId) }

            currentInstance = sdkInstance
            instances[sdkInstance.appConfig.appId] = sdkInstance
        }

        return true
    }

    fun getInstance(appId: String): SdkInstance? {
        return instances[appId]
    }

    object InitStateLog : () -> String {
        override fun invoke(): String {
            return "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised? ${currentInstance != null}"
        }
    }

    object MaxLimitLog : () -> String {
        override fun invoke(): String {
            return "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached."
        }
    }

    object CountLog : () -> String {
        override fun invoke(): String {
            return "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ${instances.size}"
        }
    }
}
