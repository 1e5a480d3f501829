package app.tasks4

/**
 * Settings of performance monitoring that the network metrics read: while [collectionEnabled] is
 * false, built metrics are not recorded.
 */
class PerfConfig {
    @JvmField
    var collectionEnabled: Boolean = true
}
