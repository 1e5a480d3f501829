package core.model

/** Which SDK instance this is: its id (the workspace's app id) and whether it is the default one. */
data class InstanceMeta(val instanceId: String, val isDefaultInstance: Boolean = true) {
    val id: String get() = instanceId
    val appId: String get() = instanceId
}
