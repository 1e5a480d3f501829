/*
 * Adapts one object to ExoPlayer listener-set events, their iteration-finished form and a bundle
 * decoder. Both invoke overloads only check that the listener is an AnalyticsListener. fromBundle
 * uses kind to rebuild either a track selection override or request metadata from index-keyed
 * entries. The companion gathers unrelated static helpers for layout inflation, billing results,
 * resource strings, logging, string building and lookups in intent extras and session storage.
 */
package app.adapters

import com.google.android.exoplayer2.analytics.AnalyticsListener
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import elements.Combined
import elements.Part
import app.library.JournalTemplates
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.dorrino.b2b.utils.LogHelper
import pairing.Pairs
import com.google.common.primitives.Ints
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.source.TrackGroup
import ui.ViewHost

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.MediaItem
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.journal.model.JournalModel
import com.dorrino.b2b.utils.SessionManager

import java.util.Collections

import kotlin.jvm.internal.Intrinsics

// kind selects which of the merged callback bodies runs
class ViewAndBundleAdapter(
    @JvmField val kind: Int,
) : ListenerSet.Event<Any>,
    ListenerSet.IterationFinishedEvent<Any>,
    Bundleable.Creator<Bundleable> {

    /**
     * The event time and the bundleable are dropped and only kind is kept; 18 is the only value
     * fromBundle treats specially.
     */
    constructor(eventInfo: AnalyticsListener.EventTime?, bundleable: Bundleable?, kind: Int) : this(kind)

    override fun invoke(t: Any, result: FlagSet) {
        // Only the listener's type is checked; the flag set is ignored.
        t as AnalyticsListener?
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            // Both entries are required: a missing group bundle under "0" or a missing int array
            // under "1" makes the !! throw NullPointerException.
            18 -> TrackSelectionOverride(
                TrackGroup.CREATOR.fromBundle(bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0))!!) as TrackGroup,
                bundle.getIntArray(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1))!!.let {
                    // An empty index array becomes an empty list; otherwise Ints.asList wraps a
                    // copy of the array as a boxed list, so [0, 2] becomes the list [0, 2].
                    if (it.isEmpty()) Collections.emptyList<Int>() else Ints.asList(*it)
                },
            )
            else -> {
                // Every other kind rebuilds request metadata, and each of the three fields is left
                // null when its key is absent.
                val builder: MediaItem.RequestMetadata.Builder = MediaItem.RequestMetadata.Builder()
                builder.setMediaUri(bundle.getParcelable<Uri>(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(0)))
                builder.setSearchQuery(bundle.getString(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(1)))
                builder.setExtras(bundle.getBundle(com.google.android.exoplayer2.util.Util.intToStringMaxRadix(2)))
                builder.build()
            }
        }
    }

    override fun invoke(o: Any) {
        // every listener callback here is empty; only the listener type is enforced
        o as AnalyticsListener
    }

    companion object {
        // 1 to 3 map to false, 4 and 5 to true; any other value fails
        @JvmStatic fun isSpecialType(resType: Int): Boolean {
            // For example, 2 returns false, 5 returns true and 0 throws NullPointerException.
            if (resType != 1 && resType != 2 && resType != 3) {
                if (resType != 4) {
                    if (resType != 5) throw NullPointerException()
                    return true
                }
                return true
            }
            return false
        }
        /**
         * The two parts are combined first and then paired with the seed, which may be null.
         */
        @JvmStatic fun createPairWrapper(first: Part, second: Part, seed: Int?) = Pairs.of(Combined(first, second), seed)
        /**
         * The inflater comes from the context of the first parameter. The view is attached to
         * rootView only when attachToRoot is true.
         */
        @JvmStatic fun inflateLayout(layoutResId: ViewGroup, resId: Int, rootView: ViewGroup?, attachToRoot: Boolean): View { return LayoutInflater.from(layoutResId.context).inflate(resId, rootView, attachToRoot) }
        @JvmStatic fun inflateLayoutChecked(layoutResId: ViewGroup?, result: String, resId: Int, rootView: ViewGroup?, attachToRoot: Boolean): View {
            // A null layoutResId throws here, with result as the parameter name, so the !! below
            // never sees null.
            Intrinsics.checkNotNullParameter(layoutResId, result)
            return LayoutInflater.from(layoutResId!!.context).inflate(resId, rootView, attachToRoot)
        }
        @JvmStatic fun buildBillingResult(responseCode: Int, debugMessage: String): BillingResult { return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build() }
        /**
         * An index outside the phase list throws IndexOutOfBoundsException.
         */
        @JvmStatic fun getPricingPhase(offerDetails: ProductDetails.SubscriptionOfferDetails, index: Int): ProductDetails.PricingPhase = offerDetails.pricingPhases.pricingPhaseList[index]
        /**
         * Joins in argument order, so prefix goes last: ("a", "b", "c") gives "abc".
         */
        @JvmStatic fun concatStrings(s: String, s1: String, prefix: String): String { return StringBuilder(s).append(s1).append(prefix).toString() }
        @JvmStatic fun appendStringAndChar(s: StringBuilder, b: String, c: Char): String { return s.append(b).append(c).toString() }
        @JvmStatic fun getStringFromResource(ve: ViewHost, resId: Int): String { return ve.context().applicationContext.getString(resId) }
        /**
         * The code is appended after the message, so (404, "failed ", tag) logs "failed 404" under
         * tag.
         */
        @JvmStatic fun logWithCode(code: Int, message: String, tag: String) { LogHelper.log(tag, StringBuilder(message).append(code).toString()) }
        @JvmStatic fun putTemplateType(model: JournalModel, templateTypeKey: Any?, bundle: Bundle, templateTypeArgumentKey: String) {
            // templateTypeKey (the caller's template lookup) is unused; the static lookup is called instead.
            val templateType = model.templateType
            // The analytics name of the model's template type is stored as a string under
            // templateTypeArgumentKey.
            bundle.putString(templateTypeArgumentKey, JournalTemplates.analyticsName(templateType))
        }
        @JvmStatic fun failWithMessage(s: StringBuilder, code: Int, message: String, tag: String, debugMessage: String) {
            s.append(code)
            s.append(message)
            s.append(tag)
            s.append(debugMessage)
            // throwUninitializedProperty throws UninitializedPropertyAccessException carrying the
            // joined text: code first, then message, tag and debug message.
            Intrinsics.throwUninitializedProperty(s.toString())
            throw NullPointerException()
        }
        /**
         * An absent extra reads as null and so never equals routeIntegerKey.
         */
        @JvmStatic fun hasIntentExtra(activity: TemplateActivity, routeId: String, routeIntegerKey: String): Boolean { return activity.intent.getStringExtra(routeId) == routeIntegerKey }
        /**
         * True only when the value stored under storageKey equals storageDelimiter exactly.
         */
        @JvmStatic fun hasStoredValue(manager: SessionManager.Companion, storageKey: String, storageDelimiter: String): Boolean { return manager.getInstance().getStringValue(storageKey) == storageDelimiter }
    }
}
