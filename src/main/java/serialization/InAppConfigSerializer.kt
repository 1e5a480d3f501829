/*
 * Encodes an InAppConfig as a two-element structure whose names and indices come from
 * InAppConfigDescriptor.
 */
package serialization

import app.config3.InAppConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal class InAppConfigSerializer : KSerializer<InAppConfig> {

    /**
     * The descriptor is rebuilt on each access from the shared InAppConfigDescriptor action, so
     * every copy lists the same elements in the same order.
     */
    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor(
            "InAppConfig",
            builderAction = InAppConfigDescriptor
        )

    override fun deserialize(decoder: Decoder): InAppConfig {
        return InAppConfig.defaultConfig()
    }

    override fun serialize(encoder: Encoder, value: InAppConfig) {
        encoder.encodeStructure(descriptor) {
            // Indices must match the descriptor order: 0 is the optOutActivities string list,
            // built by mapping classes to their names, and 1 is the boolean flag.
            encodeSerializableElement(
                descriptor,
                0,
                ListSerializer(String.serializer()),
                emptyList<Class<*>>().map {
                    it.name
                })
            encodeBooleanElement(descriptor, 1, false)
        }
    }
}
