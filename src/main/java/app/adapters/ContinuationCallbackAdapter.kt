/*
 * Adapts one object to listener-set events, a feature callback, an activity result callback, a
 * Tasks continuation and a live-configuration bundle decoder. The analytics-style constructors
 * keep only a fixed kind, and only onActivityResult branches on it. That method sends kind 8 down
 * a cast-only path and every other kind to the shared login stream. then turns a finished App
 * Check token task into an already completed task holding a token result. The companion carries
 * small static helpers for arithmetic, pairing, null checks and string building.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.os.Bundle

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResult
import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import com.google.android.exoplayer2.util.Util.intToStringMaxRadix
import elements.Element
import elements.IntTag
import com.google.android.exoplayer2.util.ListenerSet
import login.LoginResults
import pairing.Pairs
import com.google.firebase.appcheck.AppCheckToken
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider

import com.facebook.CallbackManager
import com.facebook.FacebookSdk
import com.facebook.internal.FeatureManager
import com.facebook.login.widget.LoginButton
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException

import kotlin.jvm.internal.Intrinsics

// kind selects which of the merged callback bodies runs
class ContinuationCallbackAdapter(
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>,
    FeatureManager.Callback,
    ActivityResultCallback<Any?>,
    Continuation<Any?, Any?>,
    Bundleable.Creator<Bundleable> {

    /**
     * Each analytics constructor drops its arguments and fixes kind: a float gives 2, an int with
     * two longs gives 0, a name with two longs gives 1, and a boolean gives 3.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, value: Float) : this(2)

    constructor(eventInfo: AnalyticsListener.EventTime?, value: Int, first: Long, second: Long) : this(0)

    constructor(eventInfo: AnalyticsListener.EventTime?, name: String?, first: Long, second: Long) : this(1)

    constructor(eventInfo: AnalyticsListener.EventTime?, flag: Boolean) : this(3)

    override fun then(task: Task<Any?>): Any? {
        // Both branches return an already completed task. A failed task yields a result with a
        // fixed token string and a FirebaseException carrying the original exception's message and
        // cause.
        return if (task.isSuccessful)
            // A successful result that is not an AppCheckToken makes the cast throw
            // ClassCastException.
            Tasks.forResult(DefaultAppCheckTokenResult.constructFromAppCheckToken(task.result as AppCheckToken))
        else
            Tasks.forResult(
                DefaultAppCheckTokenResult(
                    "eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==",
                    FirebaseException(
                        task.exception!!.message,
                        task.exception!!
                    )
                )
            )
    }

    /**
     * Only a true report sets the flag; false leaves bypassAppSwitch as it was.
     */
    override fun onCompleted(z: Boolean) {
        // FacebookSdk.h: facebook-core FacebookSdk's sdkInitialize$lambda-8 (FeatureManager BypassAppSwitch callback)
        if (z) FacebookSdk.bypassAppSwitch = true
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        // Keys "0" to "4" feed the LiveConfiguration constructor in order: target, minimum and
        // maximum offset, then minimum and maximum playback speed. A missing long defaults to
        // -9223372036854775807, which is Long.MIN_VALUE + 1, and a missing float defaults to
        // -3.4028235E38, which is -Float.MAX_VALUE.
        val bundle2 = bundle.getLong(intToStringMaxRadix(0), -9223372036854775807L)
        val bundle3 = bundle.getLong(intToStringMaxRadix(1), -9223372036854775807L)
        val bundle4 = bundle.getLong(intToStringMaxRadix(2), -9223372036854775807L)
        val value: Float = bundle.getFloat(intToStringMaxRadix(3), -3.4028235E38f)
        val value2: Float = bundle.getFloat(intToStringMaxRadix(4), -3.4028235E38f)
        return MediaItem.LiveConfiguration(bundle2, bundle3, bundle4, value, value2)
    }

    override fun invoke(o: Any) {
        // every listener callback here is empty; only the listener type is enforced
        o as AnalyticsListener
    }

    override fun onActivityResult(o: Any?) {
        when (kind) {
            // Kind 8 passes the result to the login button, and every other kind posts it to the
            // shared login stream.
            // LoginButton.d: facebook-login LoginButton's onAttachedToWindow$lambda-0, whose served body is empty
            8 -> o as CallbackManager.ActivityResultParameters?
            else -> {
                // A result of another type throws ClassCastException here, before anything is
                // posted.
                val result = o as ActivityResult
                LoginResults.stream.post(result)
            }
        }
    }

    companion object {
        /**
         * Scales the distance from min and then shifts it, so (0.5, 0.2, 10, 1) gives (0.3 * 10) +
         * 1 = 4.0.
         */
        @JvmStatic fun scaleAndOffset(fraction: Float, min: Float, scale: Float, offset: Float): Float = ((fraction - min) * scale) + offset
        @JvmStatic fun createWrapper(idx: Int, controlFlags: Element) = Pairs.of(controlFlags, IntTag(idx))
        @JvmStatic fun getCheckedValue(ds: SerialDescriptor?, errorMessage: String, diff: SerialDescriptor, key: String): SerialKind {
            // ds is only null-checked. The returned kind comes from diff and is null-checked with
            // key as the message.
            Intrinsics.checkNotNullExpressionValue(ds, errorMessage)
            val kind = diff.kind
            Intrinsics.checkNotNullExpressionValue(kind, key)
            return kind
        }
        /**
         * The list is appended through its toString, so [1, 2] with ';' gives "[1, 2];" when b
         * starts empty.
         */
        @JvmStatic fun appendListAndChar(b: StringBuilder, s: List<*>, c: Char): String = b.append(s).append(c).toString()
        @JvmStatic fun createViewModelProvider(
            viewModelStore: CreationExtras?,
            factory: String,
            stateFactory: androidx.lifecycle.ViewModelStore,
            defaultFactory: androidx.lifecycle.ViewModelProvider.Factory,
            extras: CreationExtras,
        ): ViewModelProvider {
            // viewModelStore is only null-checked, with factory as the message. The provider is
            // built from stateFactory, defaultFactory and extras.
            Intrinsics.checkNotNullParameter(viewModelStore, factory)
            return ViewModelProvider(stateFactory, defaultFactory, extras)
        }
        /**
         * Appends in argument order without separators, writing the Int s in decimal, so (7, "a",
         * "b", "c") adds "7abc"; appendStrings below does the same with four strings.
         */
        @JvmStatic fun appendFourParts(b: StringBuilder, s: Int, s1: String, s2: String, s3: String) { b.append(s); b.append(s1); b.append(s2); b.append(s3) }
        @JvmStatic fun appendStrings(b: StringBuilder, s: String, s1: String, s2: String, s3: String) { b.append(s); b.append(s1); b.append(s2); b.append(s3) }
    }
}
