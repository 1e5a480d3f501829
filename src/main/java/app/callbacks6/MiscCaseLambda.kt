package app.callbacks6

import app.descriptors.ElementDescriptorLambda
import app.bririria.viewmodel.DynamicActivityViewModel
import app.journal.CommonServiceFactory
import app.journal.JournalPaymentFactory
import app.journal.UtilityServiceFactory
import app.serializers.NullLambda
import app.serializers.PrimitiveLambda
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import java.util.Locale

/**
 * The no-op branches still cast their argument, so a wrong type throws even though the value is
 * otherwise unused.
 */
class MiscCaseLambda(val caseId: Int) : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? = when (caseId) {
        0 -> { p1 as Int
            Unit }
        1 -> { p1 as Int
            Unit }
        2 -> { p1 as ClassSerialDescriptorBuilder
            Unit }
        3 -> { val jsonElementSerializer = p1 as ClassSerialDescriptorBuilder
            // Element names and order define the descriptor's indices 0 to 4; the element
            // descriptors are built lazily through the wrapping lambda.
            jsonElementSerializer.element("JsonPrimitive", ElementDescriptorLambda(
                    PrimitiveLambda(6)
                ), emptyList(), false)
        jsonElementSerializer.element("JsonNull", ElementDescriptorLambda(
                    NullLambda(4)
                ), emptyList(), false)
        jsonElementSerializer.element("JsonLiteral", ElementDescriptorLambda(
                    CommonServiceFactory(3)
                ), emptyList(), false)
        jsonElementSerializer.element("JsonObject", ElementDescriptorLambda(
                    UtilityServiceFactory(6)
                ), emptyList(), false)
        jsonElementSerializer.element("JsonArray", ElementDescriptorLambda(
                    JournalPaymentFactory(8)
                ), emptyList(), false)
            Unit }
        4 -> { p1 as String
            // Returns the string's hash code, the only branch besides 5 that yields a non-Unit
            // value.
            p1.hashCode() }
        5 -> { val typeItem = p1 as String?
            typeItem?.lowercase(Locale.ENGLISH) == "topical" }
        6 -> { p1 as String
            Unit }
        else -> { p1 as DynamicActivityViewModel?
                }
    }
}
