package app.runtime

import app.filter.SetFilter
import app.policy.ConnectivityPolicy
import app.policy.LogPolicy
import app.policy.ReportingPolicy
import app.policy.RetentionPolicy
import app.policy.TaskPolicy
import app.policy.TrackingPolicy
import performance.logging.LifecycleScopes

/**
 * An SDK instance's remote config (ConfigUtils.toRuntimeConfig builds it from the served settings);
 * the defaults are the ones in force until the first fetch.
 */
data class RuntimeConfig(
    val connectivity: Boolean = true,
    val task: ConnectivityPolicy = ConnectivityPolicy(),
    val device: TaskPolicy = TaskPolicy(),
    val retention: RetentionPolicy = RetentionPolicy(),
    val filters: SetFilter = SetFilter(),
    val logging: LogPolicy = LogPolicy(),
    val scopes: LifecycleScopes = LifecycleScopes(18),
    val inApp: ReportingPolicy = ReportingPolicy(),
    val appWatch: TrackingPolicy = TrackingPolicy(),
    val inApp2: Long = 604_800_000L,
    val rootConfig: RootConfig = RootConfig(),
) {
    /** Whether the app is enabled for this workspace ("a_s"). */
    val isAppEnabled: Boolean get() = connectivity
    val sessionConfig: RetentionPolicy get() = retention
    /** The source tracking settings: the custom source keys a campaign's attributes are read from. */
    val trackingConfig: RetentionPolicy get() = retention
    val networkConfig: TrackingPolicy get() = appWatch
    val logConfig: LogPolicy get() = logging

    /** Storage settings that came with the config, if any. */
    var storageSettings: Any? = null

    /** The status the modules follow (TaskRunner kind 7 reads it after a config load): enabled with the app ("a_s"). */
    val moduleStatus: core.model.SdkStatus get() = core.model.SdkStatus(isAppEnabled)

    companion object {
        /** [config] with its log settings replaced by [policy]. */
        @JvmStatic
        fun withLogPolicy(config: RuntimeConfig, policy: LogPolicy): RuntimeConfig =
            config.copy(logging = policy).also { it.storageSettings = config.storageSettings }
    }
}
