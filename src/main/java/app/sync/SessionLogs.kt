package app.sync

/** Log lines of the session handling. */
object SessionLogs {
    @JvmField
    val userSessionExpired: () -> String = { "Core_AnalyticsHandler batchPreviousDataAndCreateNewSession() : User session expired." }
}
