/*
 * Serializable coordinate pair; SerialName fixes the type name used when it is serialized
 * polymorphically.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.model.GeoLocation")
class GeoLocation(val latitude: Double, val longitude: Double) {
    override fun toString(): String = "GeoLocation(latitude=$latitude, longitude=$longitude)"
}
