/*
 * Platform description with value equality; a null osType prints as null.
 */
package app.models

data class PlatformInfo(
    val platformType: String,
    val osType: String?,
) {
    override fun toString(): String =
        "PlatformInfo(platformType=$platformType, osType=$osType)"
}
