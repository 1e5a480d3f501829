/*
 * Authorization result with an optional token, a response code and a success flag, compared by
 * value over all three fields.
 */
package network.model

internal class DeviceAuthorizationResponse(
    val token: String?,
    val responseCode: Int,
    val isSuccess: Boolean,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAuthorizationResponse) return false

        if (isSuccess != other.isSuccess) return false
        if (token != other.token) return false
        if (responseCode != other.responseCode) return false

        return true
    }

    /**
     * Example: success true, a null token and code 200 give 31*(31*1231+0)+200 = 1183191; a null
     * token always adds 0.
     */
    override fun hashCode(): Int {
        var result = isSuccess.hashCode()
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + responseCode
        return result
    }

    override fun toString(): String {
        return "DeviceAuthorizationResponse(isSuccess=$isSuccess, token=$token, responseCode=$responseCode)"
    }
}
