/*
 * Result of a report upload, compared by value over all three fields; the no-argument constructor
 * builds a successful response with code 200 and an empty message.
 */
package network.model

internal class ReportAddResponse(
    val message: String?,
    val responseCode: Int,
    val isSuccess: Boolean
) {

    constructor() : this("", 200, true)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ReportAddResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (responseCode != other.responseCode) return false
        if (message != other.message) return false

        return true
    }

    /**
     * Example: failure, code 500 and a null message give 31*(31*1237+500)+0 = 1204257.
     */
    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = 31 * result + responseCode
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ReportAddResponse(isSuccess=$isSuccess, responseCode=$responseCode, message=$message)"
    }
}
