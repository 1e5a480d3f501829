/*
 * Declares the two InAppConfig elements for a class descriptor and serves as the builder action of
 * InAppConfigSerializer.
 */
package serialization

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

internal object InAppConfigDescriptor :
    Lambda<Unit>(1), Function1<ClassSerialDescriptorBuilder, Unit> {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        listOf<Annotation>().let {
            // Declaration order fixes the element indices: optOutActivities is 0 and
            // isShowInAppInNewActivityEnabled is 1, and both are non-optional with no annotations.
            builder.element(
                "optOutActivities", ListSerializer(String.serializer()).descriptor,
                it,
                false
            )
        }
        listOf<Annotation>().let {
            builder.element(
                "isShowInAppInNewActivityEnabled", Boolean.serializer().descriptor,
                it,
                false
            )
        }
    }
}
