/*
 * Holds one test in-app event (campaign id, details, id and time) with value semantics: toString,
 * hashCode and equals all cover these four fields.
 */
package app.inapp.model

import app.adapters.ConfigParser
import app.adapters.HashCombiner
import app.adapters.ViewAndBundleAdapter

class TestInAppEventEntity(
    @JvmField val campaignId: String,
    @JvmField val details: String,
    @JvmField val entityId: Long,
    @JvmField val time: Long
) {

    override fun toString(): String {
        val sb = StringBuilder("TestInAppEventEntity(id=")
        sb.append(entityId)
        sb.append(", campaignId=")
        sb.append(campaignId)
        sb.append(", time=")
        sb.append(time)
        sb.append(", details=")
        return ViewAndBundleAdapter.appendStringAndChar(sb, details, ')')
    }

    override fun hashCode(): Int {
        // Folds entityId, campaignId and time together with the multiplier 31 through the two
        // helpers, then adds the details hash. Since equals checks the same four fields, equal
        // events hash alike.
        return details.hashCode() + HashCombiner.hashCombine(ConfigParser.hashString(entityId.hashCode() * 31, 31, campaignId), 31, time)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TestInAppEventEntity) {
            return false
        }
        return entityId == other.entityId && campaignId == other.campaignId && time == other.time && details == other.details
    }
}
