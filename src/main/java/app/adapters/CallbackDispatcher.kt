package app.adapters

import android.os.Bundle
import android.util.JsonReader

import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.m
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.concurrent.ExecutorsRegistrar
import app.tasks.ComponentRegistrar
import app.tasks.ComponentContainer
import ads.AdSchedule
import com.google.android.exoplayer2.util.Assertions as Preconditions
import config.JsonParsers
import com.google.android.exoplayer2.source.TrackGroup
import androidx.compose.runtime.Composer as ComposeScope
import selection.TrackChoice
import units.PackedValues
import util.BundleLists
import util.ListenerSet

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.ScheduledExecutorService

/**
 * Like the other adapters, the type code selects which branch each shared interface method uses.
 */
class CallbackDispatcher(@JvmField val type: Int) :
    ListenerSet.ResultHandler<Any?>,
    ComponentRegistrar<Any>,
    SuccessContinuation<Any, Any?>,
    JsonParsers.ElementParser<Any>,
    MediaCodecUtil.e_2<Any>,
    Bundleable.Creator<Bundleable>,
    FeatureManager.Callback {

    constructor(eventTime: EventListener.EventTime, info: com.google.android.exoplayer2.D_2) : this(0)

    override fun parseJson(jsonReader: JsonReader): Any = JsonParsers.parseObject(jsonReader)

    override fun b(input: Any): Int {
        // Returns 1 for codecs whose name starts with "OMX.google" and 0 otherwise, so those rank
        // above the rest.
        return if ((input as com.google.android.exoplayer2.mediacodec.MediaCodecInfo).a.startsWith("OMX.google")) 1 else 0
    }

    override fun getExecutor(container: ComponentContainer): Any {
        return ExecutorsRegistrar.c.get() as ScheduledExecutorService
    }

    override fun invoke(a: Any?) {
        when (type) {
            0 -> a as EventListener
            else -> (a as com.google.android.exoplayer2.Player.c_2).T()
        }
    }

    override fun then(result: Any): Task<Any?> {
        result as com.google.firebase.remoteconfig.internal.b_2
        // Always completes with null; the result is only type-checked by the cast.
        return Tasks.forResult(null)
    }

    override fun onCompleted(p0: Boolean) {
        `AppEventsManager$start$1`.a(p0)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (type) {
            12 -> {
                val parcelableArrayList = bundle.getParcelableArrayList<Bundle>(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0))

                @Suppress("UNCHECKED_CAST")
                val formats: com.google.common.collect.e_2<m> = if (parcelableArrayList == null) {
                    com.google.common.collect.i_2.e as com.google.common.collect.e_2<m>
                } else {
                    BundleLists.fromBundles(m.z0, parcelableArrayList)
                }

                // An absent id becomes the empty string.
                val id = bundle.getString(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), "")
                TrackGroup(id, *formats.toTypedArray())
            }
            13 -> {
                val bundleArrayList = bundle.getParcelableArrayList<Bundle>(AdSchedule.GROUPS_KEY)
                val groups: Array<AdSchedule.Group?>
                if (bundleArrayList == null) {
                    // No stored groups gives an empty array, not null.
                    groups = arrayOfNulls(0)
                } else {
                    groups = arrayOfNulls(bundleArrayList.size)
                    for (index in 0 until bundleArrayList.size) {
                        groups[index] = AdSchedule.Group.CREATOR.fromBundle(bundleArrayList[index]) as AdSchedule.Group
                    }
                }

                val resumeOffsetUs = bundle.getLong(AdSchedule.RESUME_OFFSET_KEY, 0L)
                // Missing duration defaults to Long.MIN_VALUE plus one.
                val durationUs = bundle.getLong(AdSchedule.DURATION_KEY, -9223372036854775807L)
                val removedCount = bundle.getInt(AdSchedule.REMOVED_COUNT_KEY, 0)

                AdSchedule(groups, resumeOffsetUs, durationUs, removedCount)
            }

            else -> {
                val groupIndex = bundle.getInt(TrackChoice.Override.GROUP_INDEX_KEY, -1)
                val intArray = bundle.getIntArray(TrackChoice.Override.TRACKS_KEY)
                val trackType = bundle.getInt(TrackChoice.Override.TYPE_KEY, -1)

                // Both indices must be present and non-negative; a bundle missing either fails
                // here.
                Preconditions.checkArgument(groupIndex >= 0 && trackType >= 0)

                // A missing track array throws NullPointerException after the index check passes.
                TrackChoice.Override(groupIndex, trackType, intArray!!)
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
        fun rememberedValue(composer: ComposeScope, changed: Boolean, key: Int): Any? {
            composer.changed(changed)
            // The change flag is recorded before the replace group opens, so the remembered value
            // read belongs to the group keyed by key.
            composer.startReplaceGroup(key)
            return composer.rememberedValue()
        }

        @JvmStatic
        fun formatLong(value: Long, prefix: String, suffix: String): String {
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
        fun appendClassName(factory: kotlin.jvm.internal.I_2, type: Class<*>, builder: StringBuilder): String {
            builder.append(factory.b(type))
            return builder.toString()
        }

        @JvmStatic
        fun buildIntPair(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun <K, V> copyToUnmodifiable(map: HashMap<K, V>): Map<K, V> {
            // Copies first, so later changes to the caller's map do not show through the
            // unmodifiable view.
            return Collections.unmodifiableMap(HashMap(map))
        }

        @JvmStatic
        fun appendPacked(value: Long, suffix: String, builder: StringBuilder) {
            builder.append(PackedValues.describe(value) as Any)
            builder.append(suffix)
        }
    }

}
