/*
 * Wraps one StorageEncryptionConfig and serializes it with a hand-written GeneratedSerializer. The
 * descriptor declares a single required element at index 0. deserialize reads element indexes
 * until the decoder reports it is done, recording each element it sees in a bit mask. After
 * endStructure it rejects input whose mask is not 1. serialize writes the same element at the same
 * index. defaultConfig builds the config with encryption off. The file-level Suppress and OptIn
 * annotations let this code reach kotlinx.serialization internals such as
 * throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.config3

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * This class represents security configuration.
 *
 * @see StorageEncryptionConfig
 */
class StorageSecurityConfig(
    val storageEncryptionConfig: StorageEncryptionConfig
) {
    override fun toString(): String {
        return "(storageEncryptionConfig=$storageEncryptionConfig)"
    }

    companion object {
        fun defaultConfig(): StorageSecurityConfig {
            return StorageSecurityConfig(StorageEncryptionConfig(false))
        }

        fun serializer(): KSerializer<StorageSecurityConfig> {
            return Serializer
        }
    }

    object Serializer : GeneratedSerializer<StorageSecurityConfig> {
        override val descriptor: SerialDescriptor = run {
            // The element count 1 must match the single index that serialize and deserialize
            // handle. Passing false to addElement marks the element as not optional, which the
            // mask check below enforces.
            val serialClassDesc = PluginGeneratedSerialDescriptor("com.moengage.core.config.StorageSecurityConfig", this, 1)
            serialClassDesc.addElement("storageEncryptionConfig", false)
            serialClassDesc
        }

        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(StorageEncryptionConfig.serializer())
        }

        override fun deserialize(decoder: Decoder): StorageSecurityConfig {
            val serialDesc = descriptor
            val structure = decoder.beginStructure(serialDesc)
            // Passed back as the previous value to decodeSerializableElement, so a repeated
            // element is decoded with the earlier value at hand.
            var storageEncryptionConfig: StorageEncryptionConfig? = null
            var decodeSequentially = true
            var localObj = 0
            while (decodeSequentially) {
                val localVar = structure.decodeElementIndex(serialDesc)
                // -1 is the decoder's done marker and ends the loop. Any index other than 0 throws
                // UnknownFieldException.
                if (localVar != -1) {
                    if (localVar != 0) {
                        throw UnknownFieldException(localVar)
                    }
                    storageEncryptionConfig = structure.decodeSerializableElement(
                        serialDesc,
                        0,
                        StorageEncryptionConfig.serializer(),
                        storageEncryptionConfig
                    )
                        .also { localObj = localObj or 0x1 }
                } else {
                    decodeSequentially = false
                }
                continue
            }
            structure.endStructure(serialDesc)
            // Input without the field leaves the mask at 0, so throwMissingFieldException reports
            // it. A mask of 1 means element 0 was decoded, so the cast below holds a value.
            if (localObj != 1)
                throwMissingFieldException(localObj, 1, serialDesc)
            val message = StorageSecurityConfig(
                storageEncryptionConfig as StorageEncryptionConfig
            )
            return message
        }

        override fun serialize(encoder: Encoder, value: StorageSecurityConfig) {
            val serialDesc = descriptor
            val structure = encoder.beginStructure(serialDesc)
            structure.encodeSerializableElement(
                serialDesc,
                0,
                StorageEncryptionConfig.serializer(),
                value.storageEncryptionConfig
            )
            structure.endStructure(serialDesc)
        }

        /**
         * The class has no type parameters, so the default from the interface is kept.
         */
        override fun typeParametersSerializers(): Array<KSerializer<*>> {
            return super.typeParametersSerializers()
        }
    }
}
