/*
 * Implements a mix of callback interfaces behind one class, with an int type choosing behavior
 * where it matters. These include a cursor-to-TransportContext mapper, a state record comparison,
 * device form factor detection, bundle decoding for HeartRating and Timeline.Period, and feature
 * flag completion handlers. fromBundle and onCompleted change what they do by type, while apply,
 * compare, extract and then act the same for every instance. The two secondary constructors fix
 * type to 0 or 1 and drop their arguments. The companion holds standalone helpers for sign
 * mapping, a Compose dimension lookup and string building.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_INTERFACE")

package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.content.Context
import android.database.Cursor
import android.os.Bundle
import android.util.Base64

import com.facebook.FacebookSdk
import com.facebook.internal.instrument.ExceptionAnalyzer
import com.facebook.internal.instrument.crashreport.CrashHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.internal.instrument.threadcheck.ThreadCheckHandler
import com.facebook.internal.FeatureManager
import com.facebook.internal.instrument.InstrumentManager
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.HeartRating
import com.google.android.exoplayer2.Rating
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.exoplayer2.source.ads.AdPlaybackState
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.firebase.platforminfo.LibraryVersionComponent
import playback.PlaybackCallback
import androidx.compose.runtime.Composer
import state.SnapshotPolicy
import state.StateRecord
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.exoplayer2.util.ListenerSet
import androidx.compose.ui.res.dimensionResource

class MultiCallback(@JvmField val type: Int) :
    ListenerSet.Event<Any>,
    ActivityResultCallback<Any?>,
    FeatureManager.Callback,
    SnapshotPolicy,
    Continuation<Any, Int>,
    LibraryVersionComponent.VersionExtractor<Context>,
    PlaybackCallback,
    SQLiteEventStore.Function<Any, Any>,
    Bundleable.Creator<Bundleable> {

    /**
     * Drops all three arguments and fixes type to 0.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        format: com.google.android.exoplayer2.Format,
        evaluation: DecoderReuseEvaluation
    ) : this(0)

    /**
     * Drops both arguments and fixes type to 1.
     */
    constructor(
        eventTime: AnalyticsListener.EventTime,
        audioInfo: com.google.android.exoplayer2.audio.AudioAttributes
    ) : this(1)

    override fun apply(input: Any): Any {
        val cursor = input as Cursor
        val result = ArrayList<TransportContext>()

        while (cursor.moveToNext()) {
            // Columns are read by position (1 backend name, 2 priority, 3 extras), so the query
            // must select them in that order. A null backend name aborts the whole mapping with
            // NullPointerException.
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityMapping.valueOf(cursor.getInt(2))
            val extrasString = cursor.getString(3)
            // Extras are stored as Base64 text and decoded with flag 0. A null column gives null
            // extras rather than an empty array.
            val rawBytes = extrasString?.let { Base64.decode(it, 0) }

            result.add(TransportContext.builder().setBackendName(backendName).setExtras(rawBytes).setPriority(priority).build())
        }
        // An empty cursor yields an empty list.
        return result
    }

    /**
     * The second record judges the first record's current value, so swapping the arguments asks a
     * different question.
     */
    override fun compare(first: StateRecord, second: StateRecord): Boolean = second.accepts(first.current())

    /**
     * Checks run in a fixed order and the first match wins. A device reporting both television and
     * watch features returns tv, and one reporting none of the four falls through to the last
     * branch.
     */
    override fun extract(context: Context): String =
        if (context.packageManager.hasSystemFeature("android.hardware.type.television")) {
            "tv"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.watch")) {
            "watch"
        } else if (context.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
            "auto"
        } else {
            if (context.packageManager.hasSystemFeature("android.hardware.type.embedded")) "embedded" else ""
        }

    override fun fromBundle(bundle: Bundle): Bundleable {
        when (type) {
            16 -> {
                // Key 0 must hold 0. When it is absent, the default -1 fails this check with
                // IllegalArgumentException.
                Assertions.checkArgument(bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), -1) == 0)
                // Key 1 marks a rated value: false gives an unrated HeartRating, and true reads
                // the heart flag from key 2, which defaults to false.
                return if (bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), false)) {
                    HeartRating(bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), false))
                } else {
                    HeartRating()
                }
            }
            else -> {
                val windowIndex = bundle.getInt(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0), 0)
                // Absent keys fall back to window 0, duration -9223372036854775807, position 0 and
                // not a placeholder.
                val durationUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1), -9223372036854775807L)
                val positionInWindowUs = bundle.getLong(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2), 0L)
                val isPlaceholder = bundle.getBoolean(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(3), false)
                val adBundle = bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(4))
                // A nested bundle under key 4 is decoded by AdPlaybackState.CREATOR; without it
                // the period gets AdPlaybackState.NONE.
                val adSchedule = if (adBundle != null) {
                    AdPlaybackState.CREATOR.fromBundle(adBundle) as AdPlaybackState
                } else {
                    AdPlaybackState.NONE
                }
                val period = Timeline.Period()
                // The id and uid are passed as null, so the rebuilt period carries only window,
                // timing, ad and placeholder data.
                period.set(null, null, windowIndex, durationUs, positionInWindowUs, adSchedule, isPlaceholder)
                return period
            }
        }
    }

    override fun invoke(o: Any) {
        when (type) {
            0 -> o as AnalyticsListener
            else -> o as AnalyticsListener
        }
    }

    override fun onActivityResult(o: Any?) {
        o as ActivityResult
    }

    override fun onCompleted(enabled: Boolean) {
        // Only types 4 and 8 act, and each only when enabled is true; a false flag changes
        // nothing.
        when (type) {
            // InstrumentManager.a: facebook-core InstrumentManager's start$lambda-0 (FeatureManager CrashReport callback)
            4 -> if (enabled) {
                // The crash handler is turned on first. Crash shield with exception analysis, and
                // thread checks, each also need their own feature flag to be on.
                CrashHandler.enable()
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) { ExceptionAnalyzer.enable(); CrashShieldHandler.enable() }
                if (FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)) ThreadCheckHandler.enable()
            }
            // FacebookSdk.f: facebook-core FacebookSdk's sdkInitialize$lambda-6 (FeatureManager ChromeCustomTabsPrefetching callback)
            8 -> if (enabled) FacebookSdk.hasCustomTabsPrefetching = true
            // AppEventsManager$start$1.p (a FeatureManager callback lambda of AppEventsManager.start's settings callback):
            // the served facebook-core 16.0.0 class has six such lambdas (a-f: AAM, RestrictiveDataFiltering, PrivacyProtection,
            // EventDeactivation, IapLogging, CloudBridge) and none for p, so there is no body to write here
            else -> Unit
        }
    }

    /**
     * Returns -1 without reading the task, whether it succeeded or failed.
     */
    override fun then(task: Task<Any>): Int = -1

    companion object {
        // Maps 1 to 1 and 2 to -1; any other value is rejected.
        @JvmStatic
        fun signOf(value: Int): Int {
            if (value != 1) {
                if (value != 2) {
                    // Any other input, 0 included, throws NullPointerException without a message.
                    throw NullPointerException()
                }
                return -1
            }
            return 1
        }

        @JvmStatic
        fun dimensionAfterChanges(
            composer: Composer,
            first: Boolean,
            second: Boolean,
            resId: Int,
            resourceComposer: Composer
        ): Float {
            // Both flags are recorded with changed and their results are ignored. The dimension is
            // then resolved through resourceComposer, which may be a different composer.
            composer.changed(first)
            composer.changed(second)
            // value is the dimension in dp, so a 16dp resource gives 16f.
            return dimensionResource(resId, resourceComposer).value
        }

        @JvmStatic
        fun concat(first: String, second: String): String = first + second

        @JvmStatic
        fun appendFlag(builder: StringBuilder, flag: Boolean, suffix: Char): String {
            // A Boolean appends as true or false, so a builder holding x, with flag true and ';',
            // returns xtrue;.
            builder.append(flag)
            builder.append(suffix)
            return builder.toString()
        }
    }
}
