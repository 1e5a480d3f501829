/*
 * Describes a received inbox message. Equality compares campaign, tag, received time, expiry and
 * payload, but not id or click state.
 */
package app.data2

class InboxEntity(
    val campaignId: String,
    val tag: String,
    val receivedTime: Long,
    val expiry: Long,
    val payload: String
) {
    /**
     * id and isClicked are vals with constant initializers, so every instance has -1 and 0.
     */
    val id: Long = -1
    val isClicked: Int = 0

    override fun toString(): String {
        return "InboxEntity(id=$id, campaignId=$campaignId, isClicked=$isClicked, tag=$tag, receivedTime=$receivedTime, expiry=$expiry, payload=$payload)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InboxEntity) return false

        if (campaignId != other.campaignId) return false
        if (tag != other.tag) return false
        if (receivedTime != other.receivedTime) return false
        if (expiry != other.expiry) return false
        return payload == other.payload
    }

    /**
     * Also mixes in id and isClicked. Since those are the same for every instance, equal objects
     * still hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + campaignId.hashCode()
        result = 31 * result + isClicked.hashCode()
        result = 31 * result + tag.hashCode()
        result = 31 * result + receivedTime.hashCode()
        result = 31 * result + expiry.hashCode()
        result = 31 * result + payload.hashCode()
        return result
    }
}
