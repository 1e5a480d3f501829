/*
 * Declares the four privacy-tracking elements for the TrackingOptOutConfig descriptor and serves
 * as the builder action of TrackingOptOutConfigSerializer.
 */
package serialization

import kotlin.jvm.internal.Lambda
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

internal object TrackingOptOutConfigDescriptor :
    Lambda<Unit>(1), Function1<ClassSerialDescriptorBuilder, Unit> {

    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        listOf<Annotation>().let {
            // Declaration order fixes indices 0 to 3 as carrier tracking, device attribute
            // tracking, opt-out activities and screen name tracking.
            // TrackingOptOutConfigSerializer writes by those same indices, so reordering here
            // shifts every element, and none of the four is optional.
            builder.element(
                "isCarrierTrackingEnabled", Boolean.serializer().descriptor,
                it,
                false
            )
        }
        listOf<Annotation>().let {
            builder.element(
                "isDeviceAttributeTrackingEnabled", Boolean.serializer().descriptor,
                it,
                false
            )
        }
        listOf<Annotation>().let {
            builder.element(
                "optOutActivities", ListSerializer(String.serializer()).descriptor,
                it,
                false
            )
        }
        listOf<Annotation>().let {
            builder.element(
                "screenNameTrackingConfig", Boolean.serializer().descriptor,
                it,
                false
            )
        }
    }
}
