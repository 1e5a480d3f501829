/*
 * Encodes a PrivacyConfig as the four-element TrackingOptOutConfig structure, writing each field
 * under the index its name has in TrackingOptOutConfigDescriptor.
 */
package serialization

import app.config3.PrivacyConfig
import config.ScreenNameTrackingConfig
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.encodeStructure

internal class TrackingOptOutConfigSerializer : KSerializer<PrivacyConfig> {

    override val descriptor: SerialDescriptor
        get() = buildClassSerialDescriptor(
            "TrackingOptOutConfig",
            builderAction = TrackingOptOutConfigDescriptor
        )

    override fun deserialize(decoder: Decoder): PrivacyConfig {
        return PrivacyConfig.defaultConfig()
    }

    override fun serialize(encoder: Encoder, value: PrivacyConfig) {
        // Writes go in index order 0 to 3 inside one structure, matching the descriptor's
        // declaration order.
        encoder.encodeStructure(descriptor) {
            encodeBooleanElement(descriptor, 0, value.isCarrierTrackingEnabled)
            encodeBooleanElement(descriptor, 1, value.isDeviceAttributeTrackingEnabled)
            // Opt-out activity classes are written by their fully qualified class names, and a
            // null class list is written as an empty list, so the element is always present.
            encodeSerializableElement(
                descriptor,
                2,
                ListSerializer(String.serializer()),
                value.optOutActivityClasses?.map {
                    it.name
                } ?: emptyList()
            )

            // The screen name setting is written as a nested value with ScreenNameTrackingConfig's
            // own generated serializer.
            encodeSerializableElement(
                descriptor,
                3,
                ScreenNameTrackingConfig.serializer(),
                value.screenNameTrackingConfig
            )
        }
    }
}
