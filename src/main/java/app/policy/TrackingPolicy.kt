package app.policy

/** Whether request bodies are sent gzipped. */
data class TrackingPolicy(val isGzipEnabled: Boolean = false)
