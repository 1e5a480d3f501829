// This file uses non-public classes and members of the libraries it came with.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Context
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.Easing
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import elements.IntKey
import elements.Subject
import androidx.arch.core.util.Function
import lambdas.Block
import com.google.android.exoplayer2.util.ListenerSet
import pairing.Pairs
import runtime.Slot
import runtime.Tracker
import ui.ViewHost
import com.google.firebase.platforminfo.LibraryVersionComponent
import androidx.work.impl.model.WorkSpec

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Timeline
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.database.collection.ImmutableSortedMap

import java.util.ArrayList

import kotlin.jvm.internal.Intrinsics

// kind selects which of the merged callback bodies runs
class MixedCallbackAdapter(
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>,
    Easing,
    ActivityResultCallback<ActivityResult>,
    FeatureManager.Callback,
    ImmutableSortedMap.Builder.KeyTranslator<Any?, Any?>,
    LibraryVersionComponent.VersionExtractor<Context>,
    Function<Any?, Any?>,
    DoubleFunction,
    Bundleable.Creator<Bundleable> {

    /**
     * Event time and value are dropped, and only the passed kind is kept.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, value: Any?, kind: Int) : this(kind)

    /**
     * Name and both longs are discarded and kind is fixed at 0, which takes the default branch of
     * both onCompleted and fromBundle.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, name: String?, first: Long, second: Long) : this(0)

    // bounce-out curve
    override fun transform(x: Float): Float {
        // Four parabolic segments, each scaled by 7.5625, with breaks at 4/11, 8/11 and 10/11. For
        // example, 0.5 falls in the second segment: 0.5 - 6/11 is about -0.0455, which squared and
        // scaled gives 0.015625, plus 0.75 is 0.765625. An input of 1.0 lands in the last segment
        // and gives about 1.0, and 0 gives 0.
        when {
            x < 1.0f * 4 / 11 -> return 7.5625f * x * x
            x < 2 * 1.0f * 4 / 11 -> {
                val x = x - 6.0f / 11
                return 7.5625f * x * x + 0.75f
            }
            x < 2.5f * 4 / 11 -> {
                val x = x - 9.0f / 11
                return 7.5625f * x * x + 15.0f / 16
            }
            else -> {
                val x = x - 21.0f / 22
                return 7.5625f * x * x + 63.0f / 64
            }
        }
    }

    override fun apply(t: Any?): Any? {
        // A null list passes through as null; otherwise each work info pojo is converted, in
        // order, into a new list.
        return (t as List<WorkSpec.WorkInfoPojo>?)?.map {
            it.toWorkInfo()
        }
    }

    override fun extract(context: Context): String {
        // When the package manager reports no installer, this is null and the empty string below
        // is returned.
        val installerPackageName =
            context.packageManager.getInstallerPackageName(context.packageName)
        // An installer named "a b/c", for example, comes back as "a_b_c".
        if (installerPackageName != null) {
            // FirebaseCommonRegistrar.safeValue (private): spaces and slashes become underscores
            return installerPackageName.replace(' ', '_').replace('/', '_')
        }
        return ""
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            // Kind 17 rebuilds a MediaItem. Keys "1" to "4" hold nested bundles, and each absent
            // one falls back to the UNSET or EMPTY constant of its type rather than failing.
            17 -> {
                // A missing media id becomes the empty string, so the !! does not throw for an
                // absent key.
                val mediaId = bundle.getString(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), "")!!
                val bundle1 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
                val liveConfiguration = if (bundle1 == null) MediaItem.LiveConfiguration.UNSET
                    else MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle1) as MediaItem.LiveConfiguration
                val bundle2 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2))
                val mediaMetadata = if (bundle2 == null) MediaMetadata.EMPTY
                    else MediaMetadata.CREATOR.fromBundle(bundle2) as MediaMetadata
                val bundle3 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3))
                val clippingProperties = if (bundle3 == null) MediaItem.ClippingProperties.UNSET
                    else MediaItem.ClippingConfiguration.CREATOR.fromBundle(bundle3) as MediaItem.ClippingProperties
                val bundle4 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4))
                val requestMetadata = if (bundle4 == null) MediaItem.RequestMetadata.EMPTY
                    else MediaItem.RequestMetadata.CREATOR.fromBundle(bundle4) as MediaItem.RequestMetadata
                // No local configuration is decoded, so the item is always built with null
                // playback properties.
                MediaItem(mediaId, clippingProperties, null, liveConfiguration, mediaMetadata, requestMetadata)
            }

            else -> {
                // Every other kind rebuilds a Timeline.Window. Keys run from "1" to "d", since
                // intToStringMaxRadix writes 10 to 13 as "a" to "d", and key "0" is not read.
                val bundle1 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))
                val mediaItem = if (bundle1 != null) MediaItem.CREATOR.fromBundle(bundle1) as MediaItem
                    else MediaItem.EMPTY
                // The three times default to -9223372036854775807 (Long.MIN_VALUE + 1) when
                // absent, as does the duration below. The default position and the first position
                // default to 0.
                val startTimeMs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), -9223372036854775807L)
                val windowStartTimeMs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), -9223372036854775807L)
                val offsetMs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4), -9223372036854775807L)
                val seekable = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(5), false)
                val dynamic = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(6), false)
                val bundle2 = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(7))
                // Unlike the MediaItem branch, an absent live configuration stays null rather than
                // becoming UNSET.
                val liveConfiguration = if (bundle2 != null)
                    MediaItem.LiveConfiguration.CREATOR.fromBundle(bundle2) as MediaItem.LiveConfiguration
                    else null
                val placeholder = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(8), false)
                val defaultPositionUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(9), 0L)
                val durationUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(10), -9223372036854775807L)
                val firstIndex = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(11), 0)
                val lastIndex = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(12), 0)
                val firstPositionUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(13), 0L)
                val window = Timeline.Window()
                // The window always gets the single-window uid and a null manifest, whatever the
                // bundle held.
                window.set(
                    Timeline.Window.SINGLE_WINDOW_UID, mediaItem, null, startTimeMs, windowStartTimeMs, offsetMs, seekable, dynamic,
                    liveConfiguration, defaultPositionUs, durationUs, firstIndex, lastIndex, firstPositionUs,
                )
                // The placeholder flag is set after the call to set, so that call cannot overwrite
                // it.
                window.isPlaceholder = placeholder
                window
            }
        }
    }

    // sRGB encoding transfer, sign preserved
    override fun invoke(l: Double): Double {
        // Inverse of the decoding curve in BundleDecoderAdapter: the magnitude goes through a
        // linear or a power branch, and copySign restores the sign. For example, about 0.214 gives
        // about 0.5, -0.214 gives about -0.5, and 0.000774 takes the linear branch back to about
        // 0.01.
        val x = if (l < 0) -l else l
        return Math.copySign(
            if (x >= 0.0031308049535603718)
                (Math.pow(x, 5.0 / 12.0) - 0.05213270142180095) / 0.9478672985781991
            else
                x / 0.07739938080495357,
            l,
        )
    }

    /**
     * A non-AnalyticsListener throws ClassCastException, and nothing else runs.
     */
    override fun invoke(o1: Any) {
        // every listener callback here is empty; only the listener type is enforced
        o1 as AnalyticsListener
    }

    override fun onActivityResult(result: ActivityResult) {
        // the result is not used
    }

    override fun onCompleted(z: Boolean) {
        // A false report does nothing for any kind.
        when (kind) {
            // Kinds 7 and 9 go to their own handlers, and every other kind goes to the app-events
            // handler.
            // InstrumentManager.c: facebook-core InstrumentManager's start$lambda-2 (FeatureManager AnrReport callback)
            7 -> if (z) ANRHandler.enable()
            // FacebookSdk.a: facebook-core FacebookSdk's sdkInitialize$lambda-4 (FeatureManager Instrument callback)
            9 -> if (z) InstrumentManager.start()
            // AppEventsManager$start$1.n (a FeatureManager callback lambda of AppEventsManager.start's settings callback):
            // the served facebook-core 16.0.0 class has six such lambdas (a-f: AAM, RestrictiveDataFiltering, PrivacyProtection,
            // EventDeactivation, IapLogging, CloudBridge) and none for n, so there is no body to write here
            else -> Unit
        }
    }

    override fun translate(o1: Any?): Any? {
        // Delegates to the library's identity translator, so each key comes back unchanged.
        return ImmutableSortedMap.Builder.identityTranslator<Any?>().translate(o1)
    }

    companion object {
        /**
         * Pairs the response with its status code wrapped in an IntKey, response first.
         */
        @JvmStatic
        fun createWrapper(
            statusCode: Int,
            response: Subject,
        ) = Pairs.of(response, IntKey(statusCode))
        /**
         * Appends the list's toString, then the char, and returns the whole builder's contents as
         * a string.
         */
        @JvmStatic fun appendListAndChar(b: StringBuilder, s: ArrayList<*>, c: Char): String = b.append(s).append(c).toString()
        /**
         * r runs first with the slot, the tracker and idx, and s is marked on the same tracker
         * only after it returns, so if call throws, mark never runs.
         */
        @JvmStatic fun invokeAndSetIndex(idx: Int, r: Block, d: Slot, k: Tracker, s: Int) { r.call(d, k, idx); k.mark(s) }
        @JvmStatic fun setTextFromResource(ve: ViewHost, resId: Int, hint: String) {
            // The string comes from the application context of the host's context and is
            // null-checked with hint as the message before it is displayed.
            val string = ve.context().applicationContext.getString(resId)
            Intrinsics.checkNotNullExpressionValue(string, hint)
            ve.display(string)
        }
    }
}
