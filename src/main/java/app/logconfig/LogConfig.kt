package app.logconfig

/** The log level an SDK instance writes at and whether it logs in release builds too. */
data class LogConfig(val level: Int = 3, val isEnabledForReleaseBuild: Boolean = false)
