/*
 * Pairs batch data with query parameters as JSON. Because org.json's JSONObject does not override
 * equals or hashCode, two payloads are equal only when they share the same two JSONObject
 * instances.
 */
package network.model

import org.json.JSONObject

internal class ReportAddPayload(val batchData: JSONObject, val queryParams: JSONObject) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAddPayload) return false

        if (batchData != other.batchData) return false
        if (queryParams != other.queryParams) return false

        return true
    }

    override fun hashCode(): Int {
        var result = batchData.hashCode()
        result = 31 * result + queryParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportAddPayload(batchData=$batchData, queryParams=$queryParams)"
    }
}
