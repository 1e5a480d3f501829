/*
 * Serializable pair of integration type and version strings under a fixed serial name; toString
 * labels them integrationType and integrationVersion.
 */
package core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Class defining the integration details.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
class IntegrationMeta(
    val type: String,
    val version: String,
) {
    override fun toString(): String {
        return "IntegrationMeta(integrationType='$type', integrationVersion='$version')"
    }
}
