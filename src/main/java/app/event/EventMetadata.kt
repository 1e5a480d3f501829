package app.event

/**
 *   EventMetadata contains the metadata information of an event.
 */
data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, String>
)
