package app.policy

/** The remote log settings: the level to write at and whether remote logging is on. */
data class LogPolicy(val logLevel: Int = 0, val isLoggingEnabled: Boolean = false)
