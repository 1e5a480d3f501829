/*
 * Implements several unrelated callback and binding interfaces in one class, and every callback
 * casts the single `target` field to the type it needs. Which constructor built the instance
 * decides what `target` holds, so only the callbacks that match that object can run; any other one
 * fails its cast. `inflate` is the view-binding path: it checks the inflated layout and stores the
 * root ConstraintLayout as `target`, which `getRoot` returns. The other overrides wait for calls
 * from Google Play services, billing, Cast or location code.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.MonetizationRepository
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.zai
import com.google.android.gms.common.internal.service.zap
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.firebase.appcheck.AppCheckTokenResult
import app.adapters.ComposeUpdaterScope
import com.dorrino.b2b.persistence.LocationInterface
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.PaymentUtils
import com.dorrino.b2b.widgets.QuicksandTextView
import java.io.IOException

open class AnalyticsLogger : Continuation<Any, Any>, PurchasesUpdatedListener, com.google.android.gms.cast.framework.media.internal.zza, RemoteCall<Any?, Any?>, androidx.viewbinding.ViewBinding, LocationInterface {
    /**
     * Leaves `target` null, so every callback that casts it to a non-null type fails, while `join`
     * then uses the text "null" as separator.
     */
    constructor() {
    }
    /**
     * All three constructors store their argument unchanged, and the overload is chosen by the
     * argument's static type.
     */
    constructor(view: View) {
        this.target = view
    }
    constructor(value: String) {
        this.target = value
    }
    constructor(value: Any) {
        this.target = value
    }

    var target: Any? = null

    companion object {

        // Inflates the layout and checks that every required child view is present.
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AnalyticsLogger {
            // Inflates with no parent and attachToRoot false, so the view is returned detached.
            val view = inflater.inflate(2131558490, null, false)
            // `id` always holds the child currently being checked, so on failure it names the
            // first missing view, not the last one.
            var id = 2131362779
            if (androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362779) != null) {
                id = 2131362780
                if (androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362780) != null) {
                    // The root is cast only after the first two children are found, so a root that
                    // is not a ConstraintLayout throws ClassCastException instead of the
                    // missing-view error.
                    val layout = view as ConstraintLayout
                    id = 2131362782
                    if (androidx.viewbinding.ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362782) != null) {
                        id = 2131363900
                        if (androidx.viewbinding.ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363900) != null) {
                            id = 2131363963
                            if (androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363963) != null) {
                                id = 2131363964
                                if (androidx.viewbinding.ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363964) != null) {
                                    id = 2131364025
                                    if (androidx.viewbinding.ViewBindings.findChildViewById<LinearLayout>(view, 2131364025) != null) {
                                        id = 2131364914
                                        if (androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, 2131364914) != null) {
                                            id = 2131364915
                                            if (androidx.viewbinding.ViewBindings.findChildViewById<RecyclerView>(view, 2131364915) != null) {
                                                id = 2131365994
                                                if (androidx.viewbinding.ViewBindings.findChildViewById<QuicksandTextView>(view, 2131365994) != null) {
                                                    id = 2131366007
                                                    if (androidx.viewbinding.ViewBindings.findChildViewById<QuicksandTextView>(view, 2131366007) != null) {
                                                        id = 2131366008
                                                        if (androidx.viewbinding.ViewBindings.findChildViewById<QuicksandTextView>(view, 2131366008) != null) {
                                                            id = 2131366009
                                                            if (androidx.viewbinding.ViewBindings.findChildViewById<QuicksandTextView>(view, 2131366009) != null) {
                                                                id = 2131366010
                                                                if (androidx.viewbinding.ViewBindings.findChildViewById<QuicksandTextView>(view, 2131366010) != null) {
                                                                    // The found children are not kept; only the root is
                                                                    // stored, through the `Any` constructor.
                                                                    return AnalyticsLogger(layout as Any)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If 2131362780 is absent, for example, the search stops there with `id` still
            // 2131362780, and getResourceName gives its "package:type/entry" name for the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }

    /**
     * Appends the elements with the `target` string between them. An empty iterator appends
     * nothing and a single element gets no separator. With separator ", " and elements a, b, c it
     * appends "a, b, c". A null element throws at the `!!`.
     */
    fun join(builder: StringBuilder, iter: Iterator<*>) {
        try {
            if (iter.hasNext()) {
                builder.append(iter.next()!!)
                while (iter.hasNext()) {
                    // The separator goes before each element after the first, so none trails the
                    // last one.
                    builder.append(target as String?)
                    builder.append(iter.next()!!)
                }
            }
        } catch (exception: IOException) {
            // Any IOException from appending is rethrown wrapped in an AssertionError, so callers
            // need no checked-exception handling.
            throw AssertionError(exception)
        }
    }

    /**
     * `capture` must be a zap whose service is a zai, `target` must be TelemetryData or null, and
     * the second argument must be a TaskCompletionSource.
     */
    override fun accept(capture: Any?, _completionSignal: Any?) {
        // The compiled call first read zao's synthetic static zab (its class-init trigger); source
        // cannot name a synthetic field and nothing used the value, so the read is left out.
        val localCapabilitiesClient = (capture as zap).service as zai
        // zae obtains the parcel, writes the telemetry data into it and sends it as transaction
        // 1 (the binder proxy's own zaa/zad steps, which are protected there).
        // The task gets its result only after zae returns; if zae throws, setResult is never
        // reached.
        localCapabilitiesClient.zae(target as TelemetryData?)
        (_completionSignal as TaskCompletionSource<Any?>).setResult(null)
    }

    /**
     * Works only when `target` is a ConstraintLayout, as it is after `inflate`.
     */
    override fun getRoot(): View {
        return target as ConstraintLayout
    }
    /**
     * Resumes the waiting coroutine with true, the same value that `locationFetchSuccess` uses.
     */
    override fun locationFetchFailure() {
        (target as kotlin.coroutines.Continuation<Boolean>).resumeWith(Result.success(true))
    }

    override fun locationFetchSuccess() {
        (target as kotlin.coroutines.Continuation<Boolean>).resumeWith(Result.success(true))
    }

    /**
     * Ignores the billing result and purchase list and only writes a debug line tagged with the
     * TAG of the repository's PaymentUtils.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        LogHelper.d(((target as MonetizationRepository).paymentUtils.value as PaymentUtils).TAG, "purchase updated")
    }

    /**
     * Needs `target` to be a Uri and always returns a rebuilt copy of it. On success the fragment
     * is set to "fac=" plus the App Check token, so a token "abc" gives a fragment "fac=abc" and
     * replaces any fragment already there. On failure the message is logged and the copy comes
     * back without that fragment.
     */
    override fun then(others: Task<Any>): Any? {
        val companion = RecaptchaActivity.c
        val _this = (target as Uri).buildUpon()
        if (others.isSuccessful()) {
            val appCheckToken = others.getResult() as AppCheckTokenResult
            // A non-null error only logs a warning; the token is still put in the
            // fragment.
            if (appCheckToken.error != null) {
                Log.w("RecaptchaActivity", "Error getting App Check token; using placeholder token instead. Error: " + appCheckToken.error);
            }
            _this.fragment("fac=" + appCheckToken.token);
        } else {
            ComposeUpdaterScope.logError("Unexpected error getting App Check token: ", others.getException()!!.message, "RecaptchaActivity");
        }
        return _this.build();
    }

    // Draws the bitmap centred into a 16:9 frame of the same width.
    override fun zza(bitmap: Bitmap?) {
        val bitmap: Bitmap? = bitmap?.let {
            val width = it.getWidth()
            val height = it.getHeight()
            // Adding 0.5 before truncating rounds to the nearest pixel. A 1600 by 1200 bitmap
            // gives height2 = 900.5, truncated to 900.
            val height2 = (9f * width.toFloat() / 16f + 0.5f).toInt()
            // Continuing that example, top = (900 - 1200) / 2 = -150, so 150 px are cut from the
            // top and the bottom. A 1600 by 600 bitmap gives top = 150 and leaves 150-px bands
            // above and below.
            val top = (height2 - height) / 2f

            val decodeResource = Bitmap.createBitmap(
                    width,
                    height2,
                    it.getConfig() ?: Bitmap.Config.ARGB_8888
            )

            // With a null source rect the whole bitmap is drawn into a rect that has its own width
            // and height, so it is shifted vertically and never scaled.
            Canvas(decodeResource)
                    .drawBitmap(
                            it,
                            null,
                            RectF(0f, top, width.toFloat(), height + top),
                            null)

            decodeResource
        }

        (target as com.google.android.gms.cast.framework.media.internal.zzu).zzj(bitmap, 0)
    }
}
