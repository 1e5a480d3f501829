/*
 * Adapts one object to several unrelated library callback interfaces, with kind picking which body
 * runs in the methods that branch on it. The secondary constructors take the arguments of an
 * analytics event but keep only a kind. A listener-set event built from them either just checks
 * the listener type or calls onRenderedFirstFrame. fromBundle rebuilds either a clipping
 * configuration or a track group from a bundle keyed by index, while transform, create and the
 * double function ignore kind. The companion holds small static helpers for pairing, string
 * building, request bodies, sinks, tracking and back presses.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.os.Bundle

import androidx.compose.animation.core.Easing
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.android.exoplayer2.util.Assertions
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import elements.Entry
import elements.IntTag
import timing.TraceAttributes
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.base.MoreObjects
import pairing.Pairs
import runtime.Tracker
import sinks.SinkCloser
import com.google.android.exoplayer2.source.TrackGroup
import writing.OutputSink

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsManager
import com.facebook.internal.FeatureManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Tracks
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.dorrino.b2b.activity.TemplateActivity

import kotlin.jvm.internal.Intrinsics

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

// kind selects which of the merged callback bodies runs
class BundleDecoderAdapter(
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>,
    Easing,
    FeatureManager.Callback,
    ComponentFactory<Any?>,
    DoubleFunction,
    Bundleable.Creator<Bundleable> {

    /**
     * The event time and value are dropped and only the passed kind is kept, so kind 5, for
     * example, later makes invoke call onRenderedFirstFrame.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, value: Int, kind: Int) : this(kind)

    /**
     * Format and reuse evaluation are ignored and kind is fixed at 0, which invoke treats as a
     * plain AnalyticsListener check.
     */
    constructor(
        eventInfo: AnalyticsListener.EventTime?,
        format: com.google.android.exoplayer2.Format?,
        decision: DecoderReuseEvaluation?,
    ) : this(0)

    /**
     * The error is not kept, and kind 3 falls in the cast-only group of invoke.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, error: Exception?) : this(3)

    /**
     * Identity easing: 0.25 maps to 0.25, and every other fraction maps to itself.
     */
    override fun transform(x: Float): Float {
        return x
    }

    // FirebaseInstallations from the container's app, heartbeat controller and executors; the
    // registrar's factory for it is a private lambda, so its first component's factory (the
    // FirebaseInstallationsApi one) builds it from the same container.
    override fun create(t: ComponentContainer): Any? {
        return FirebaseInstallationsRegistrar().components[0].factory.create(t)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            // Bundle keys are field indexes written by intToStringMaxRadix, so keys 0 to 4 are the
            // strings "0" to "4".
            19 -> {
                val builder: MediaItem.ClippingConfiguration.Builder = MediaItem.ClippingConfiguration.Builder()
                val message: MediaItem.ClippingConfiguration = MediaItem.ClippingConfiguration.UNSET
                // A missing start takes the value from the default configuration, and Assertions
                // rejects negative starts.
                val startMs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), message.startPositionMs)
                Assertions.checkArgument(startMs >= 0L)
                builder.setStartPositionMs(startMs)
                val endMs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), message.endPositionMs)
                // The end may be Long.MIN_VALUE or any non-negative value; -1 makes checkArgument
                // throw IllegalArgumentException before the builder sees it.
                Assertions.checkArgument(endMs == Long.MIN_VALUE || endMs >= 0L)
                builder.setEndPositionMs(endMs)
                builder.setRelativeToLiveWindow(bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), message.relativeToLiveWindow))
                builder.setRelativeToDefaultPosition(bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), message.relativeToDefaultPosition))
                builder.setStartsAtKeyFrame(bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), message.startsAtKeyFrame))
                builder.buildClippingProperties()
            }

            else -> {
                // Every kind other than 19 decodes a Tracks.Group. Key "0" must hold the nested
                // track group bundle, because a missing one makes the !! throw
                // NullPointerException.
                val bundleExtra: TrackGroup = TrackGroup.CREATOR.fromBundle(bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0))!!) as TrackGroup
                val intArray: IntArray? = bundle.getIntArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
                val size: Int = bundleExtra.length
                // A missing per-track int array falls back to zeros sized to the group, so a group
                // of 3 tracks gives [0, 0, 0]. The boolean array below falls back the same way.
                val intArray2: IntArray = MoreObjects.firstNonNull(intArray, IntArray(size))
                val booleanArray: BooleanArray =
                    MoreObjects.firstNonNull(bundle.getBooleanArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3)), BooleanArray(size))
                // The adaptive flag defaults to false when key "4" is absent.
                val boolean: Boolean = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), false)
                Tracks.Group(bundleExtra, boolean, intArray2, booleanArray)
            }
        }
    }

    // sRGB decoding transfer, sign preserved
    override fun invoke(l: Double): Double {
        // Works on the magnitude and restores the sign with copySign. For example, 0.5 takes the
        // power branch and gives about 0.214, so -0.5 gives about -0.214, while 0.01 takes the
        // linear branch and gives about 0.000774.
        val x = if (l < 0) -l else l
        return Math.copySign(
            if (x >= 0.04045)
                Math.pow(0.9478672985781991 * x + 0.05213270142180095, 12.0 / 5.0)
            else
                x * 0.07739938080495357,
            l,
        )
    }

    override fun invoke(o1: Any) {
        // A listener of the wrong type makes either cast throw ClassCastException before any
        // callback runs.
        when (kind) {
            // these listener callbacks are empty; only the listener type is enforced
            0, 1, 2, 3 -> o1 as AnalyticsListener
            else -> (o1 as com.google.android.exoplayer2.Player.Listener).onRenderedFirstFrame()
        }
    }

    override fun onCompleted(z: Boolean) {
        // A false report does nothing for every kind, including 11.
        when (kind) {
            // FacebookSdk.c: facebook-core FacebookSdk's sdkInitialize$lambda-5 (FeatureManager AppEvents callback)
            11 -> if (z) AppEventsManager.start()
            // AppEventsManager$start$1.m (a FeatureManager callback lambda of AppEventsManager.start's settings callback):
            // the served facebook-core 16.0.0 class has six such lambdas (a-f: AAM, RestrictiveDataFiltering, PrivacyProtection,
            // EventDeactivation, IapLogging, CloudBridge) and none for m, so there is no body to write here
            else -> Unit
        }
    }

    companion object {
        /**
         * Pairs the entry with the index wrapped in an IntTag, entry first.
         */
        @JvmStatic fun createWrapper(idx: Int, entry: Entry) = Pairs.of(entry, IntTag(idx))
        /**
         * Joins s, then s1, then the char, so ("ab", "cd", '!') gives "abcd!".
         */
        @JvmStatic fun concatWithChar(c: Char, s: String, s1: String): String = StringBuilder(s).append(s1).append(c).toString()
        @JvmStatic fun checkedBuilder(s: String?, s1: String): StringBuilder {
            // Only a null check on s, with s1 as the message; s is not used otherwise, and the
            // returned builder is always new and empty.
            Intrinsics.checkNotNullExpressionValue(s, s1)
            return StringBuilder()
        }
        @JvmStatic fun createRequestBody(
            companion: MediaType.Companion,
            s: String,
            companion1: RequestBody.Companion,
            s1: String,
        ): RequestBody {
            // The two Companion parameters are not read. The media type is parsed from s, and s1
            // becomes the body content.
            val type = s.toMediaType()
            return s1.toRequestBody(type)
        }
        @JvmStatic fun writeAndClose(source: TraceAttributes, sink: OutputSink, other: OutputSink) {
            // Writes the source's duration to sink and then closes other; sink itself is left
            // open.
            sink.write(source.getDurationMicros())
            SinkCloser.close(other)
        }
        @JvmStatic fun trackAll(k: Tracker, z: Boolean, z1: Boolean, z2: Boolean, z3: Boolean) {
            // The four flags are tracked one by one in argument order.
            k.track(z)
            k.track(z1)
            k.track(z2)
            k.track(z3)
        }
        @JvmStatic fun dispatchBackPress(activity: TemplateActivity?, s: String) {
            // Throws if activity is null, with s as the parameter name, before the back press is
            // dispatched.
            Intrinsics.checkNotNullParameter(activity, s)
            activity!!.onBackPressedDispatcher.onBackPressed()
        }
    }
}
