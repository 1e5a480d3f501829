@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.shared

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.ObjectSerializer

/**
 * Builder block of an object's serial descriptor (DispatchActionLambda kind 3 builds the
 * descriptor of an [ObjectSerializer]); kind picks what it adds. Kind 8 gives the descriptor the
 * annotations the serializer was created with.
 */
internal class DescriptorBuilderLambda(
    private val serializer: ObjectSerializer<*>,
    private val kind: Int
) : (ClassSerialDescriptorBuilder) -> Unit {

    /** For callers that hold the serializer untyped (EventCallback kind 8). */
    constructor(serializer: Any, kind: Int) : this(serializer as ObjectSerializer<*>, kind)

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        when (kind) {
            8 -> builder.annotations = objectAnnotations()
        }
    }

    /**
     * The serializer keeps its annotations in a private field and hands them out only through the
     * descriptor this block is building, so they are read from the field itself.
     */
    @Suppress("UNCHECKED_CAST")
    private fun objectAnnotations(): List<Annotation> = try {
        val field = ObjectSerializer::class.java.getDeclaredField("_annotations")
        field.isAccessible = true
        field.get(serializer) as? List<Annotation> ?: emptyList()
    } catch (e: ReflectiveOperationException) {
        emptyList()
    }
}
