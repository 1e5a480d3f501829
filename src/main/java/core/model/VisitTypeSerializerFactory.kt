/*
 * Builds a VisitType serializer by hand from kotlinx internal enum classes, reachable through the
 * file-level suppression; each constant's serial name comes from a fixed list matched by ordinal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package core.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.EnumDescriptor
import kotlinx.serialization.internal.EnumSerializer

internal object VisitTypeSerializerFactory : () -> KSerializer<VisitType> {

    override fun invoke(): KSerializer<VisitType> {
        val values = VisitType.values()
        // Index 0 names the first constant; any constant past the second keeps its own name.
        val names = arrayOf("New", "Returning")
        // Both entries are null, so no annotation is pushed.
        val annotations = arrayOf<Array<Annotation>?>(null, null)
        val descriptor = EnumDescriptor("com.moengage.core.internal.model.VisitType", values.size)
        values.forEachIndexed { index, value ->
            // Serial name of the entry, falling back to the constant's name
            descriptor.addElement(names.getOrNull(index) ?: value.name, false)
            annotations.getOrNull(index)?.forEach { annotation ->
                descriptor.pushAnnotation(annotation)
            }
        }
        return EnumSerializer("com.moengage.core.internal.model.VisitType", values, descriptor)
    }
}
