// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import com.google.android.exoplayer2.source.ads.AdPlaybackState

import android.net.Uri
import android.os.Bundle

import com.facebook.internal.FeatureManager
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.concurrent.ExecutorsRegistrar

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import foundation.ScopeArgument
import layout.UiNode
import navigation.EntryArgument
import perfmetrics.MetricPayload
import com.google.android.exoplayer2.util.BundleableUtil
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.analytics.AnalyticsListener
import res.StringResources
import runtime.GroupComposer
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.datatransport.Transformer

import java.util.concurrent.ScheduledExecutorService

import kotlin.jvm.internal.Intrinsics

/**
 * The constructors taking EventInfo fix kind at 1, 2 or 0 and ignore their arguments. create and d
 * branch on kind values 5 and 10.
 */
class ValueFactory(val kind: Int) : ListenerSet.Event<Any>,
    Transformer<Any?, Any?>, ComponentFactory<Any>, FeatureManager.Callback, com.google.android.exoplayer2.Bundleable.Creator<com.google.android.exoplayer2.Bundleable> {

    constructor(count: Int, time: Long, eventInfo: AnalyticsListener.EventTime) : this(1)

    constructor(eventInfo: AnalyticsListener.EventTime, flag: Boolean) : this(2)

    constructor(eventInfo: AnalyticsListener.EventTime, flag: Boolean, value: Int) : this(0)

    override fun create(lookup: ComponentContainer): Any {
        return when (kind) {
            // Kind 5 returns the shared scheduled executor from the registrar. Every other kind
            // builds the ABT component from the lookup.
            // ExecutorsRegistrar.b: the second of its package-private executors (a-d: BG, LITE, BLOCKING, SCHEDULER).
            5 -> ExecutorsRegistrar.LITE_EXECUTOR.get() as ScheduledExecutorService
            else -> AbtRegistrar.a(lookup)
        }
    }

    override fun invoke(p0: Any) {
        // the listener callback for every kind does nothing
        p0 as AnalyticsListener
    }

    override fun onCompleted(p0: Boolean) {
        // AppEventsManager$start$1.h: the served facebook-core 16.0.0 class has six FeatureManager callback lambdas
        // (a-f, onSuccess$lambda-0..5) and none for h, so there is no library body to run here.
    }

    override fun fromBundle(p1: Bundle): com.google.android.exoplayer2.Bundleable {
        if (kind == 10) {
            // For kind 10, a missing group list gives an empty TrackGroupArray rather than failing.
            val bundleArray = p1.getParcelableArrayList<Bundle>(TrackGroupArray.FIELD_TRACK_GROUPS)
            return if (bundleArray == null) {
                TrackGroupArray()
            } else {
                @Suppress("UNCHECKED_CAST")
                val groups = BundleableUtil.fromBundleList(TrackGroup.CREATOR, bundleArray) as List<TrackGroup>
                TrackGroupArray(*groups.toTypedArray())
            }
        } else {
            // Every kind other than 10 rebuilds an AdPlaybackState.AdGroup. Absent numbers read as 0 or false, and
            // absent arrays become empty.
            var v14 = p1.getLong(AdPlaybackState.AdGroup.FIELD_TIME_US)
            var count = p1.getInt(AdPlaybackState.AdGroup.FIELD_COUNT)
            var originalCount = p1.getInt(AdPlaybackState.AdGroup.FIELD_ORIGINAL_COUNT)
            var v5 = p1.getParcelableArrayList<Uri>(AdPlaybackState.AdGroup.FIELD_URIS)
            var states = p1.getIntArray(AdPlaybackState.AdGroup.FIELD_STATES) ?: IntArray(0)
            var v6 = p1.getLongArray(AdPlaybackState.AdGroup.FIELD_DURATIONS_US) ?: LongArray(0)
            var v8 = p1.getLong(AdPlaybackState.AdGroup.FIELD_CONTENT_RESUME_OFFSET_US)
            var boolean = p1.getBoolean(AdPlaybackState.AdGroup.FIELD_IS_SERVER_SIDE_INSERTED)
            return AdPlaybackState.AdGroup(v14, count, originalCount, states, v5?.toTypedArray() ?: emptyArray<Uri>(), v6, v8, boolean)
        }
    }

    override fun apply(ID: Any?): Any? {
        return (ID as MetricPayload).toByteArray()
    }

    companion object {
        @JvmStatic
        fun scaleAndOffset(k: Int, cFlag: Int, divisor: Int, cColor: Int): Int {
            // Integer division truncates before the offset is added. For example, (7 * 3) / 2 + 1
            // = 11.
            return (k * cFlag) / divisor + cColor
        }

        @JvmStatic
        fun hashBoolean(v: Int, aLong: Int, boolean: Boolean): Int {
            // For example, hashBoolean(1, 31, true) is (1231 + 1) * 31 = 38192, since
            // Boolean.hashCode(true) is 1231.
            return (java.lang.Boolean.hashCode(boolean) + v) * aLong
        }

        @JvmStatic
        fun configureAndFormat(
            composer: GroupComposer,
            dateTimeUnit: Int,
            resId: Int,
            timeZone: GroupComposer,
            z: Boolean
        ): String {
            // The string is read between startGroup and endGroup, so the read is recorded inside
            // that group.
            composer.startGroup(dateTimeUnit)
            val s = StringResources.stringAt(resId, timeZone)
            composer.endGroup(z)
            return s
        }

        @JvmStatic
        fun buildWithSuffix(cFlag: Int, drawableCompat: String, cStringBuilder: String): StringBuilder {
            return StringBuilder(drawableCompat).append(cFlag).append(cStringBuilder)
        }

        @JvmStatic
        fun configureAndRegister(queryKind: Int, thread: GroupComposer, p0: Int, a_final: UiNode.Setters.Policy) {
            thread.startNode(queryKind)
            thread.applyValue(p0, a_final)
        }

        @JvmStatic
        fun checkNotNulls(
            facing: Number,
            adapter: ScopeArgument?,
            view: String,
            role: EntryArgument?,
            trigger: String
        ) {
            facing.toInt()
            // view and trigger are the parameter names given in the error message when the
            // matching argument is null.
            Intrinsics.checkNotNullParameter(adapter, view)
            Intrinsics.checkNotNullParameter(role, trigger)
        }
    }
}
