/*
 * Serves as a one-argument callback whose behaviour is fixed by caseId. Most branches only
 * type-check the argument and return Unit. Case 3 copies JsonElement's descriptor elements into a
 * builder, and cases 4, 5 and the default return a value.
 */
package app.callbacks6

import app.bririria.viewmodel.ActivityViewModel as DynamicActivityViewModel
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.json.JsonElement
import java.util.Locale

class MiscCaseLambda(val caseId: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        // Cases 0, 1, 2 and 6 do nothing beyond the cast, which throws on null or any other type.
        0 -> { p1 as Int
            Unit }
        1 -> { p1 as Int
            Unit }
        2 -> { p1 as ClassSerialDescriptorBuilder
            Unit }
        3 -> { val builder = p1 as ClassSerialDescriptorBuilder
            // The elements of JsonElement's descriptor, in its order: JsonPrimitive, JsonNull,
            // JsonLiteral, JsonObject, JsonArray (indices 0 to 4).
            val jsonElementDescriptor = JsonElement.serializer().descriptor
            for (index in 0 until jsonElementDescriptor.elementsCount) {
                // Each copied element keeps its source name and descriptor, gets no annotations
                // and is required, so indices match the source.
                builder.element(
                    jsonElementDescriptor.getElementName(index),
                    jsonElementDescriptor.getElementDescriptor(index),
                    emptyList(),
                    false
                )
            }
            Unit }
        4 -> { p1 as String
            p1.hashCode() }
        // The English locale keeps lowercasing device-independent: null gives false, while
        // "Topical" or "TOPICAL" give true.
        5 -> { val typeItem = p1 as String?
            typeItem?.lowercase(Locale.ENGLISH) == "topical" }
        6 -> { p1 as String
            Unit }
        else -> { p1 as DynamicActivityViewModel?
                }
    }
}
