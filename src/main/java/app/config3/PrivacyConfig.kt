/*
 * Holds privacy switches and builds, at construction, the set of activity names to be opted out of
 * tracking. The init block turns each class in optOutActivityClasses into its name, then adds the
 * names from ExcludedActivities. Those fixed names are therefore always present, even when null or
 * an empty set is passed. defaultConfig enables both tracking flags and adds no extra classes, and
 * serializer returns a TrackingOptOutConfigSerializer.
 */
package app.config3

import config.ScreenNameTrackingConfig as TrackingConfigSerializerHelper
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import serialization.TrackingOptOutConfigSerializer
import java.util.LinkedHashSet

/**
 * This class represents privacy related configuration.
 *
 * @see ExcludedActivities
 */
class PrivacyConfig(
    val isCarrierTrackingEnabled: Boolean,
    val isDeviceAttributeTrackingEnabled: Boolean,
    val optOutActivityClasses: Set<Class<*>>?,
    val screenNameTrackingConfig: TrackingConfigSerializerHelper
) {
    /**
     * Insertion order puts caller classes first and the fixed names last. Being a set, it stores a
     * class whose name equals a fixed name only once.
     */
    val optedOutActivityNames: MutableSet<String> = LinkedHashSet()

    init {
        // convert provided activity classes to their names.
        if (optOutActivityClasses != null) {
            for (clazz in optOutActivityClasses) {
                optedOutActivityNames.add(clazz.name)
            }
        }

        // Activities that are always opted out.
        optedOutActivityNames.addAll(ExcludedActivities.permissionActivityNames)
    }

    override fun toString(): String {
        return "(isCarrierTrackingEnabled=$isCarrierTrackingEnabled, " +
                "isDeviceAttributeTrackingEnabled=$isDeviceAttributeTrackingEnabled, " +
                "optedOutActivityNames=$optedOutActivityNames," +
                "screenNameTrackingConfig=$screenNameTrackingConfig)"
    }

    companion object {

        fun defaultConfig(): PrivacyConfig {
            return PrivacyConfig(
                isCarrierTrackingEnabled = true,
                isDeviceAttributeTrackingEnabled = true,
                optOutActivityClasses = emptySet(),
                screenNameTrackingConfig = TrackingConfigSerializerHelper()
            )
        }

        fun serializer(): KSerializer<PrivacyConfig> {
            return TrackingOptOutConfigSerializer()
        }
    }
}
