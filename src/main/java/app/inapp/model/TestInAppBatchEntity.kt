/*
 * Holds one test in-app batch (an id, a batch id and a JSON payload) with value semantics over all
 * three fields.
 */
package app.inapp.model

import app.adapters.ViewAndBundleAdapter
import org.json.JSONObject

class TestInAppBatchEntity(
    @JvmField val entityId: Long,
    @JvmField val batchId: String,
    @JvmField val payload: JSONObject
) {

    override fun toString(): String {
        val sb = StringBuilder("TestInAppBatchEntity(id=")
        sb.append(entityId)
        sb.append(", payload=")
        sb.append(payload)
        sb.append(", batchId=")
        return ViewAndBundleAdapter.appendStringAndChar(sb, batchId, ')')
    }

    override fun hashCode(): Int {
        // Equals ((entityId hash * 31) + payload hash) * 31 + batchId hash. Because equals matches
        // on the same three fields, equal entities hash alike.
        return batchId.hashCode() + ((payload.hashCode() + (entityId.hashCode() * 31)) * 31)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TestInAppBatchEntity) {
            return false
        }
        return entityId == other.entityId && payload == other.payload && batchId == other.batchId
    }
}
