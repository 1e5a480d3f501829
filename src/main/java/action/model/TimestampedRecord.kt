package action.model

/**
 * A record with an id and a payload, together with a timestamp and an expiry.
 */
class TimestampedRecord(

    /**
     * Identifier of this instance.
     */
    val id: String,

    /**
     * String payload content of this instance.
     */
    val payload: String,

    /**
     * Timestamp of this [TimestampedRecord].
     */
    val timestamp: Long,

    /**
     * Expiry of this [TimestampedRecord].
     */
    val expiry: Long,
)
