package app.config

/** Network settings of an SDK instance: whether connections are kept open between requests. */
class NetworkConfig(val keepAlive: Boolean = false)
