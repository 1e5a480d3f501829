package app.policy

/** Whether push notifications and the server sync are allowed. */
data class ConnectivityPolicy(val isNotificationEnabled: Boolean = true, val isServerSyncEnabled: Boolean = false)
