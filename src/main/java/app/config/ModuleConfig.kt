package app.config

import app.logconfig.LogConfig

/** The settings an SDK instance is initialised with; the rest comes from the remote config. */
class ModuleConfig(val appId: String) {
    var logConfig: LogConfig = LogConfig()
    /** The storage security settings (an app.config3.StorageSecurityConfig once set). */
    var securityConfig: Any? = null
    var storageSettings: Any? = null
    /** Whether the instance runs against the test environment; false for a live instance. */
    var isTestEnvironment: Boolean = false
    var networkConfig: NetworkConfig = NetworkConfig()
    var notificationConfig: NotificationConfig = NotificationConfig()
    /** The partner SDK the app is integrated through, if any (app.sdk.config.IntegrationPartner). */
    var integrationPartner: app.sdk.config.IntegrationPartner? = null
}
