/*
 * Report upload request that wraps a base request, its id, payload, test-server flag and metadata,
 * and takes isEnabled from the metadata's isUserSessionActive.
 */
package network.model

import report.ReportAddMeta

internal class ReportAddRequest(
    val baseRequest: BaseRequest,
    val requestId: String,
    val reportAddPayload: ReportAddPayload,
    val shouldSendRequestToTestServer: Boolean,
    val reportAddMeta: ReportAddMeta,
) : BaseRequest(baseRequest, reportAddMeta.isUserSessionActive) {

    /**
     * Compares only the five constructor properties, not inherited fields such as sessionStart.
     * BaseRequest and the payload's JSON objects use reference equality, so equal requests must
     * share those instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAddRequest) return false

        if (baseRequest != other.baseRequest) return false
        if (requestId != other.requestId) return false
        if (reportAddPayload != other.reportAddPayload) return false
        if (shouldSendRequestToTestServer != other.shouldSendRequestToTestServer) return false
        if (reportAddMeta != other.reportAddMeta) return false

        return true
    }

    /**
     * Hashes the same five properties in the same order as equals, which keeps the two consistent.
     */
    override fun hashCode(): Int {
        var result = baseRequest.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + reportAddPayload.hashCode()
        result = 31 * result + shouldSendRequestToTestServer.hashCode()
        result = 31 * result + reportAddMeta.hashCode()
        return result
    }

    override fun toString(): String {
        return "ReportAddRequest(baseRequest=$baseRequest, requestId=$requestId, reportAddPayload=$reportAddPayload, shouldSendRequestToTestServer=$shouldSendRequestToTestServer, reportAddMeta=$reportAddMeta)"
    }
}
