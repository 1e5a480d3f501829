/*
 * Holds one flag for user registration, false by default, together with a hand-written serializer
 * for it. The descriptor declares a single required boolean element. deserialize reads element
 * indexes until the decoder reports it is done, stores the boolean and sets bit 0x1 in a mask. It
 * raises a missing-field error if the flag never appeared. So although the constructor has a
 * default, serialized input must carry the field. serialize writes the flag at index 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.config3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * A configuration class that represents the user registration settings.
 *
 * @param isRegistrationEnabled Whether user registration is enabled for the SDK instance.
 * The default value is `false` which indicates that registration is disabled.
 */
class UserRegistrationConfig(
    val isRegistrationEnabled: Boolean = false
) {
    override fun toString(): String {
        return "UserRegistrationConfig(isRegistrationEnabled=$isRegistrationEnabled)"
    }

    companion object {
        fun serializer(): KSerializer<UserRegistrationConfig> {
            return UserRegistrationConfig.Serializer
        }
    }

    object Serializer : GeneratedSerializer<UserRegistrationConfig> {
        override val descriptor: SerialDescriptor = run {
            val serialClassDesc = PluginGeneratedSerialDescriptor("com.moengage.core.config.UserRegistrationConfig", this, 1)
            serialClassDesc.addElement("isRegistrationEnabled", false)
            serialClassDesc
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(Boolean.serializer())
        }

        override fun deserialize(decoder: Decoder): UserRegistrationConfig {
            val serialDesc = descriptor
            val structure = decoder.beginStructure(serialDesc)
            var decodeSequentially = true
            var localObj = 0
            // The initial false is only a placeholder: the mask check means it is never returned
            // unless a value was decoded.
            var isRegistrationEnabled = false
            while (decodeSequentially) {
                val localVar = structure.decodeElementIndex(serialDesc)
                if (localVar != -1) {
                    // Only index 0 is known. Any other index throws UnknownFieldException, and -1
                    // ends the loop.
                    if (localVar != 0) {
                        throw UnknownFieldException(localVar)
                    }
                    isRegistrationEnabled =
                        structure.decodeBooleanElement(serialDesc, 0)
                    localObj = localObj or 0x1
                } else {
                    decodeSequentially = false
                }
                continue
            }
            structure.endStructure(serialDesc)
            // Input carrying the field set to true leaves the mask at 1 and returns true. Input
            // without it leaves the mask at 0 and throws.
            if (localObj != 1)
                throwMissingFieldException(localObj, 1, serialDesc)
            return UserRegistrationConfig(isRegistrationEnabled)
        }

        override fun serialize(encoder: Encoder, value: UserRegistrationConfig) {
            val serialDesc = descriptor
            val structure = encoder.beginStructure(serialDesc)
            structure.encodeBooleanElement(
                serialDesc,
                0,
                value.isRegistrationEnabled
            )
            structure.endStructure(serialDesc)
        }

        /**
         * The class is not generic, so the interface default is used.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
    }
}
