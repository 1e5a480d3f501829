package app.datasync

/** What started a data sync of an SDK instance. */
enum class SyncType {
    /** A push carried a "moe_sync" request of type "data". */
    PUSH_NOTIFICATION_SYNC_DATA
}
