// Branches here are library bodies: firebase ExecutorsRegistrar's package-private executors, ExoPlayer's
// private AdPlaybackState constructor.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.os.Bundle
import android.util.JsonReader

import com.facebook.appevents.aam.MetadataIndexer
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.common.collect.ImmutableList
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.util.Assertions
import config.JsonParsers
import com.google.android.exoplayer2.source.TrackGroup
import androidx.compose.runtime.Composer
import units.PackedValues
import com.google.android.exoplayer2.util.ListenerSet

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService

/**
 * One instance serves several library callback interfaces. type selects the branch in invoke and
 * fromBundle, while parseJson, getScore, create, then and onCompleted ignore it. fromBundle
 * expects 12 for TrackGroup and 13 for AdPlaybackState, and treats every other value as a track
 * selection override.
 */
class CallbackDispatcher(@JvmField val type: Int) :
    ListenerSet.Event<Any>,
    ComponentFactory<Any>,
    SuccessContinuation<Any, Any?>,
    JsonParsers.ElementParser<Any>,
    Bundleable.Creator<Bundleable>,
    FeatureManager.Callback {

    /**
     * Drops both arguments and fixes type to 0, so invoke takes its AnalyticsListener branch and
     * fromBundle falls into the selection override branch.
     */
    constructor(eventTime: AnalyticsListener.EventTime, info: com.google.android.exoplayer2.DeviceInfo) : this(0)

    /**
     * Delegates to JsonParsers.parseObject whatever the type.
     */
    override fun parseJson(jsonReader: JsonReader): Any = JsonParsers.parseObject(jsonReader)

    /**
     * Ranks codecs by name: a name starting with OMX.google, such as OMX.google.x, scores 1 and
     * any other scores 0. An input that is not a MediaCodecInfo fails the cast with
     * ClassCastException.
     */
    fun getScore(input: Any): Int {
        return if ((input as com.google.android.exoplayer2.mediacodec.MediaCodecInfo).name.startsWith("OMX.google")) 1 else 0
    }

    override fun create(container: ComponentContainer): Any {
        // The held value is cast to ScheduledExecutorService, so a different executor type fails
        // here with ClassCastException instead of later, when it is used.
        return ExecutorsRegistrar.BLOCKING_EXECUTOR.get() as ScheduledExecutorService
    }

    override fun invoke(a: Any) {
        when (type) {
            0 -> a as AnalyticsListener
            else -> (a as com.google.android.exoplayer2.Player.Listener).onRenderedFirstFrame()
        }
    }

    override fun then(result: Any): Task<Any?> {
        // The cast only checks that the result is a ConfigContainer. Its content is not used, and
        // the returned task is already completed with null.
        result as com.google.firebase.remoteconfig.internal.ConfigContainer
        return Tasks.forResult(null)
    }

    /**
     * A false flag leaves MetadataIndexer untouched; nothing is turned off here.
     */
    override fun onCompleted(p0: Boolean) {
        // AppEventsManager$start$1.a: facebook-core's onSuccess$lambda-0 (FeatureManager AAM callback)
        if (p0) MetadataIndexer.enable()
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (type) {
            12 -> {
                // Keys are field indexes turned into strings by intToStringMaxRadix, with index 0
                // for the format list and index 1 for the id. They must match the indexes used
                // when the bundle was written.
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0))

                @Suppress("UNCHECKED_CAST")
                val formats: ImmutableList<Format> = if (parcelableArrayList == null) {
                    ImmutableList.of()
                } else {
                    BundleableUtil.fromBundleList(Format.CREATOR, parcelableArrayList)
                }

                val id = bundle.getString(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), "")
                // The spread turns the list into varargs and keeps the bundle's format order.
                TrackGroup(id, *formats.toTypedArray())
            }
            13 -> {
                val bundleArrayList = bundle.getParcelableArrayList<Bundle>(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
                val groups: Array<AdPlaybackState.AdGroup?>
                // A missing ad group list produces a zero-length array rather than null, so the
                // constructor gets an array in both cases.
                if (bundleArrayList == null) {
                    groups = arrayOfNulls(0)
                } else {
                    groups = arrayOfNulls(bundleArrayList.size)
                    for (index in 0 until bundleArrayList.size) {
                        // Each nested bundle is decoded by the AdGroup creator in list order, so
                        // group i matches position i in the stored list. Every slot gets filled,
                        // which is what lets the later cast from the nullable array hold.
                        groups[index] = AdPlaybackState.AdGroup.CREATOR.fromBundle(bundleArrayList[index]) as AdPlaybackState.AdGroup
                    }
                }

                val resumeOffsetUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), 0L)
                // An absent duration defaults to -9223372036854775807, while an absent resume
                // offset or removed count defaults to 0. This keeps a missing duration distinct
                // from a zero one.
                val durationUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), -9223372036854775807L)
                val removedCount = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), 0)

                AdPlaybackState(null, groups as Array<AdPlaybackState.AdGroup>, resumeOffsetUs, durationUs, removedCount)
            }

            else -> {
                val groupIndex = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1)
                val intArray = bundle.getIntArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
                val trackType = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -1)

                // Keys 0 and 2 default to -1 when absent, so a missing group index or track type
                // fails here with IllegalArgumentException. For example, groupIndex 2 with no key
                // 2 throws.
                Assertions.checkArgument(groupIndex >= 0 && trackType >= 0)

                // A missing key 1 throws NullPointerException here, after the argument check has
                // already passed.
                DefaultTrackSelector.SelectionOverride(groupIndex, intArray!!, trackType)
            }
        }

    }

    companion object {
        @JvmStatic
        fun bundleOf(firstKey: String, firstValue: String, secondKey: String, secondValue: String): Bundle {
            val bundle = Bundle()
            bundle.putString(firstKey, firstValue)
            bundle.putString(secondKey, secondValue)
            return bundle
        }

        @JvmStatic
        fun rememberedValue(composer: Composer, changed: Boolean, key: Int): Any? {
            // changed only records the flag in the composition, and its result is ignored. The
            // replace group opened next is still open on return, so the caller has to end it after
            // using the remembered value.
            composer.changed(changed)
            composer.startReplaceGroup(key)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun formatLong(value: Long, prefix: String, suffix: String): String {
            // formatLong(42, "id=", ";") returns id=42;.
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        fun concat(first: String, second: String, third: String): String = first + second + third

        @JvmStatic
        fun appendAll(builder: StringBuilder, first: String, second: String, third: String): String {
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendClassName(factory: kotlin.jvm.internal.ReflectionFactory, type: Class<*>, builder: StringBuilder): String {
            // Appends the KClass text for type rather than the bare Java name, then returns the
            // builder's whole content.
            builder.append(factory.getOrCreateKotlinClass(type))
            return builder.toString()
        }

        @JvmStatic
        fun buildIntPair(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            // Returns the builder rather than a string so callers can keep appending.
            // buildIntPair(3, 4, "(", ",", ")") holds (3,4).
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun <K, V> copyToUnmodifiable(map: HashMap<K, V>): Map<K, V> {
            // Copies into a new HashMap before wrapping, so later changes to the input map do not
            // show through. Writes to the result throw UnsupportedOperationException.
            return Collections.unmodifiableMap(HashMap(map))
        }

        @JvmStatic
        fun appendPacked(value: Long, suffix: String, builder: StringBuilder) {
            // The cast to Any selects the append(Object) overload, which appends the result's
            // string form.
            builder.append(PackedValues.describe(value) as Any)
            builder.append(suffix)
        }
    }

}
