/*
 * Converts org.json objects for kotlinx serialization: writing goes through a JsonElement tree,
 * and reading parses a single string value.
 */
package serialization

import json.jsonObjectToElement
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import org.json.JSONObject

internal class JsonObjectSerializer : KSerializer<JSONObject> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor(
            serialName = "JSONObject"
        ) {}

    /**
     * The decoder must supply the JSON text as one string; text that is not a JSON object makes
     * the JSONObject constructor throw JSONException.
     */
    override fun deserialize(decoder: Decoder): JSONObject = JSONObject(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: JSONObject) {
        val element = jsonObjectToElement(value)
        encoder.encodeSerializableValue(JsonElement.serializer(), element)
    }
}
