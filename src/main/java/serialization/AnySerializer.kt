/*
 * Writes an arbitrary value as JSON by choosing an encoding from its runtime type. Locations go
 * through the GeoLocation serializer, and every other value is turned into a JsonElement tree and
 * written with the JsonElement serializer.
 */
package serialization

import android.location.Location
import json.jsonArrayToElement
import json.jsonObjectToElement
import java.util.Date
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import app.models.GeoLocation
import org.json.JSONArray
import org.json.JSONObject
import types.ObjectTypeChecker

internal class AnySerializer : KSerializer<Any> {

    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor("JSONObject") {}

    override fun deserialize(decoder: Decoder): Any { return Any()  }

    override fun serialize(encoder: Encoder, value: Any) {
        if (value is GeoLocation) {
            encoder.encodeSerializableValue(GeoLocation.serializer(), value)
            return
        } else if (value is Location) {
            // Only latitude and longitude are carried over from an Android Location; fields such
            // as altitude or accuracy are dropped.
            val geoLocation = GeoLocation(value.latitude, value.longitude)
            encoder.encodeSerializableValue(GeoLocation.serializer(), geoLocation)
            return
        }
        // Branches are tried from top to bottom, so the array check wins over the type tests below
        // it, and any unmatched type falls back to its toString text.
        val element: JsonElement = when {
            ObjectTypeChecker.isArray(value) -> jsonArrayToElement(JSONArray(value))
            value is Number -> JsonPrimitive(value)
            value is String -> JsonPrimitive(value)
            value is Boolean -> JsonPrimitive(value)
            // Dates are written as epoch milliseconds, a number rather than formatted text.
            value is Date -> JsonPrimitive(value.time)
            value is JSONArray -> jsonArrayToElement(value)
            value is JSONObject -> jsonObjectToElement(value)
            else -> JsonPrimitive(value.toString())
        }
        encoder.encodeSerializableValue(JsonElement.serializer(), element)
    }
}
