package config

import android.content.Context
import app.config.ConfigUtils
import app.core3.InstanceRegistry
import core.model.SdkInstance
import org.json.JSONObject

/**
 * One config load of an SDK instance: [tag] heads its log lines, [loadConfig] reads the remote
 * config saved in the instance's preferences.
 */
class RequestState {
    val tag = "Core_ConfigurationHandler"

    /**
     * The remote config saved under [CONFIG_KEY], turned into a runtime config; with none saved, or
     * one that does not parse, the instance keeps the config it has.
     */
    fun loadConfig(sdkInstance: SdkInstance, context: Context): RuntimeConfig {
        val preferences = InstanceRegistry.getRepository(sdkInstance, context).localRepository.preferenceStore.preferences
        val saved = preferences.getString(CONFIG_KEY, null)
        if (saved.isNullOrEmpty()) return sdkInstance.remoteConfig
        return try {
            ConfigUtils.toRuntimeConfig(ConfigUtils.parseSettings(JSONObject(saved)))
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) { "$tag loadConfig() : saved config not readable" }
            sdkInstance.remoteConfig
        }
    }

    companion object {
        /** The preference the instance's remote config is saved under. */
        const val CONFIG_KEY = "remote_configuration"
    }
}
