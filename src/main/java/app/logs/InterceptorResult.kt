// This file uses non-public members of AppCompat (AppCompatDelegateImpl's decor insets).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.logs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.ViewUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import androidx.viewbinding.ViewBinding
import app.callbacks3.MonetizationRepository
import app.campaign.CampaignParams
import app.config.ResultCallback
import app.config.SessionManager2
import app.data.RecaptchaTokenFetcher
import app.images.ContextProvider
import app.images.ImageLoader
import app.tokens.TokenCallback
import androidx.appcompat.app.AppCompatDelegateImpl
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.utils.PaymentUtils
import core.model.SdkInstance

import java.util.HashMap
import java.util.HashSet

/**
 * One class serving several unrelated callback and binding roles. Each method casts payload to the
 * type it needs and throws if the payload is anything else. Only toString looks at token, so
 * pairing a payload with the right method is up to the caller.
 */
class InterceptorResult : Continuation<String, Any?> , PurchasesUpdatedListener , ContextProvider ,
    ViewBinding , TokenCallback , ResultCallback , OnApplyWindowInsetsListener {
    // Selects which of the roles above this instance serves; [payload] is typed accordingly.
    val token: Int
    /**
     * Every constructor but the no-argument one sets this. Being a public var, it can be replaced
     * later, and each method reads whatever value it holds at call time.
     */
    var payload: Any? = null

    override fun getContext(): Any {
        // The cast throws when payload is null or is not a Context.
        return payload as Context
    }

    override fun getSessionConfig(): kotlin.Nothing {
        throw NullPointerException()
    }

    override fun getSessionStore(): kotlin.Nothing {
        throw NullPointerException()
    }

    override fun getEventTracker(): kotlin.Nothing {
        throw NullPointerException()
    }

    override fun getAppContext(): kotlin.Nothing {
        throw NullPointerException()
    }

    override fun getNetworkClient(): kotlin.Nothing {
        throw NullPointerException()
    }

    override fun getRoot(): View {
        // This works only when payload is a ConstraintLayout, so it can serve as a ViewBinding
        // only when built around one.
        return payload as ConstraintLayout
    }

    /**
     * Payload stays null here, so every casting method throws until payload is assigned.
     */
    constructor() {
        token = 1
    }

    /**
     * The token is stored as given and is never checked against the payload's type.
     */
    constructor(payload: Any? , token: Int) {
        this.token = token
        this.payload = payload
    }

    constructor(sessionManager: SessionManager2?) {
        token = 7
        // A null manager makes checkNotNull throw NullPointerException, so construction fails even
        // though token is already set.
        Preconditions.checkNotNull(sessionManager)
        payload = sessionManager
    }

    /**
     * Token 0 with an SdkInstance is the form that parseExtras and parseUri need.
     */
    constructor(sdkInstance: SdkInstance) {
        token = 0
        payload = sdkInstance
    }

    internal companion object {
        // Returns the query value of the first key in [keys] that the uri carries.
        fun findQueryParam(uri: Uri , keys: List<String> , available: Set<String>): String? {
            // The order of the keys list wins, not the order in the uri: with keys ["utm_source",
            // "source"] and a query "?source=a&utm_source=b", the result is "b".
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (available.contains(key)) {
                    return uri.getQueryParameter(key)
                }
            }
            return null
        }

        // Returns the extra of the first key in [keys] that the bundle carries.
        fun findExtra(extras: Bundle , available: Set<String> , keys: List<String>): String? {
            // Bundle.getString returns null when the value under a present key is not a String.
            // The loop has already returned by then, so a later key is not tried. Note that the
            // set comes before the list here, unlike findQueryParam.
            val iterator = keys.iterator()
            while (iterator.hasNext()) {
                val key = iterator.next()
                if (available.contains(key)) {
                    return extras.getString(key)
                }
            }
            return null
        }
    }

    fun parseExtras(extras: Bundle): CampaignParams {
        // A null key set yields a default CampaignParams without reading anything.
        val keys = extras.keySet()
        if (keys == null) {
            return CampaignParams()
        } else {
            val utmSource = findExtra(extras , keys , UtmKeys.sourceKeys)
            val utmMedium = findExtra(extras , keys , UtmKeys.mediumKeys)
            val utmCampaign = findExtra(extras , keys , UtmKeys.campaignKeys)
            val utmId = findExtra(extras , keys , UtmKeys.idKeys)
            val utmContent = findExtra(extras , keys , UtmKeys.contentKeys)
            val utmTerm = findExtra(extras , keys , UtmKeys.termKeys)
            val customAttributes: HashMap<String, String> = HashMap()
            // Custom keys are read straight from the bundle, not checked against keys; absent or
            // non-String values give null and are skipped. The config set must be a HashSet or the
            // cast throws. Its iteration order does not matter because results go into a map.
            // Example: custom keys {"ref"} with extra ref="x" give {"ref" to "x"}.
            val iterator =
                ((payload as SdkInstance).remoteConfig.trackingConfig.customSourceKeys as HashSet<*>).iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = extras.getString(key)
                if (value != null) {
                    customAttributes[key] = value
                }
            }
            // The fifth argument is null here, where parseUri passes the full uri string in that
            // slot.
            return CampaignParams(
                utmSource ,
                utmMedium ,
                utmCampaign ,
                utmId ,
                null ,
                utmContent ,
                utmTerm ,
                customAttributes
            )
        }
    }

    fun parseUri(uri: Uri): CampaignParams {
        // Android's Uri throws UnsupportedOperationException here for a non-hierarchical uri. A
        // uri with no query gives an empty set, so every UTM field is null, while rawUrl is still
        // filled.
        val queryParameterNames = uri.queryParameterNames
        if (queryParameterNames == null) {
            return CampaignParams()
        } else {
            val utmSource = findQueryParam(
                uri ,
                UtmKeys.sourceKeys ,
                queryParameterNames
            )
            val utmMedium = findQueryParam(
                uri ,
                UtmKeys.mediumKeys ,
                queryParameterNames
            )
            val utmCampaign = findQueryParam(
                uri ,
                UtmKeys.campaignKeys ,
                queryParameterNames
            )
            val utmId = findQueryParam(
                uri ,
                UtmKeys.idKeys ,
                queryParameterNames
            )
            // This is the whole uri as text, query included, and becomes the fifth CampaignParams
            // argument.
            val rawUrl = uri.toString()
            val utmContent = findQueryParam(
                uri ,
                UtmKeys.contentKeys ,
                queryParameterNames
            )
            val utmTerm = findQueryParam(
                uri ,
                UtmKeys.termKeys ,
                queryParameterNames
            )
            val customAttributes: HashMap<String, String> = HashMap()
            val iterator =
                ((payload as SdkInstance).remoteConfig.trackingConfig.customSourceKeys as HashSet<*>).iterator()
            while (iterator.hasNext()) {
                val key = iterator.next() as String
                val value = uri.getQueryParameter(key)
                if (value != null) {
                    customAttributes[key] = value
                }
            }
            return CampaignParams(
                utmSource ,
                utmMedium ,
                utmCampaign ,
                utmId ,
                rawUrl ,
                utmContent ,
                utmTerm ,
                customAttributes
            )
        }
    }

    fun sendPending() {
        // The payload must be a SessionManager2, as set by the token-7 constructor.
        val campaignManager = (payload as SessionManager2).sessionRepository
        // requireInitialized runs on the repository before sendPending; keep this order.
        SessionManager2.requireInitialized(campaignManager)
        campaignManager.sendPending()
    }

    /**
     * This only logs. The billing result and the purchase list, including a null list, are
     * ignored.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult , purchases: MutableList<Purchase>?) {
        LogHelper.d(
            ((payload as MonetizationRepository).paymentUtils.value as PaymentUtils).TAG ,
            "purchase updated"
        )
    }

    /**
     * The value returned becomes the result of the task chained with this continuation. Both
     * branches return whatever callWithToken returns.
     */
    override fun then(task: Task<String>): Any? {
        val env = this.payload as RecaptchaTokenFetcher
        return if (!task.isSuccessful()) {
            val taskException = task.getException()
            // A failed task is expected to carry an exception; if it does not, checkNotNull throws
            // NullPointerException.
            Preconditions.checkNotNull(taskException)
            val source = taskException!!.message
            Log.e(
                "RecaptchaCallWrapper" ,
                "Failed to get Recaptcha token, error - $source\n\n Failing open with a fake token."
            )
            // After logging, the call goes ahead with the fixed token "NO_RECAPTCHA" rather than
            // passing the failure on.
            env.callWithToken("NO_RECAPTCHA")
        } else {
            env.callWithToken(task.getResult())
        }
    }

    override fun toString(): String {
        // Only token 4 gets a custom form, and then payload must be a HashMap or the cast throws.
        // No dedicated constructor sets 4; only the (payload, token) one can.
        return when (this.token) {
            4 -> "HtmlMeta(assets=${this.payload as HashMap<*, *>})"
            else -> super.toString()
        }
    }

    /**
     * This hands the bitmap to the ImageLoader payload with a fixed second argument of 3.
     */
    override fun onBitmapLoaded(bitmap: Bitmap) {
        (payload as ImageLoader).handleBitmap(bitmap , 3)
    }

    // Pushes the action mode view below the status bar and keeps a guard view behind it.
    override fun onApplyWindowInsets(
        v: View ,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // The original top is kept so the insets are rebuilt only if newTop later differs from it.
        val originalTop = insets.getSystemWindowInsetTop()
        val host = payload as AppCompatDelegateImpl
        var showStatusGuard = false
        var newTop = insets.getSystemWindowInsetTop()
        val actionModeView = host.mActionModeView
        if (actionModeView != null) {
            if (actionModeView.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val layoutParams = actionModeView.getLayoutParams() as ViewGroup.MarginLayoutParams
                var layoutChanged = false
                if (actionModeView.isShown()) {
                    // Both rects are created together on first use and reused on later passes, so
                    // checking mTempRect1 alone is enough as long as they are only ever set as a
                    // pair.
                    if (host.mTempRect1 == null) {
                        host.mTempRect1 = Rect()
                        host.mTempRect2 = Rect()
                    }
                    val rect = host.mTempRect1!!
                    val localInsets = host.mTempRect2!!
                    rect.set(
                        insets.getSystemWindowInsetLeft() ,
                        insets.getSystemWindowInsetTop() ,
                        insets.getSystemWindowInsetRight() ,
                        insets.getSystemWindowInsetBottom()
                    )
                    // The rect goes in holding the window insets. After this call its top, left
                    // and right are taken as the action mode view's margins.
                    ViewUtils.computeFitSystemWindows(host.mSubDecor , rect , localInsets)
                    val newTopMargin = rect.top
                    val newLeftMargin = rect.left
                    val newRightMargin = rect.right
                    val subDecor = host.mSubDecor
                    val rootInsets = ViewCompat.getRootWindowInsets(subDecor)
                    val guardLeftMargin: Int
                    // When the sub-decor has no root insets, such as before it is attached, the
                    // guard's side margins fall back to 0.
                    if (rootInsets == null) {
                        guardLeftMargin = 0
                    } else {
                        guardLeftMargin = rootInsets.getSystemWindowInsetLeft()
                    }
                    val guardRightMargin: Int
                    if (rootInsets == null) {
                        guardRightMargin = 0
                    } else {
                        guardRightMargin = rootInsets.getSystemWindowInsetRight()
                    }
                    // Margins are written and flagged only when they change, so setLayoutParams
                    // and its layout request run only when needed.
                    if (layoutParams.topMargin != newTopMargin || layoutParams.leftMargin != newLeftMargin || layoutParams.rightMargin != newRightMargin) {
                        layoutParams.topMargin = newTopMargin
                        layoutParams.leftMargin = newLeftMargin
                        layoutParams.rightMargin = newRightMargin
                        layoutChanged = true
                    }
                    val context = host.mContext
                    // A guard is created only for a positive top margin when none exists yet. It
                    // starts GONE (8) and is shown by the visibility step below. Its width is -1
                    // (MATCH_PARENT), its height is the top margin, its gravity is 51, and it is
                    // appended as the sub-decor's last child (index -1).
                    if (newTopMargin > 0 && host.mStatusGuard == null) {
                        val guard = View(context)
                        host.mStatusGuard = guard
                        guard.setVisibility(8)
                        val guardParams = FrameLayout.LayoutParams(-1 , layoutParams.topMargin , 51)
                        guardParams.leftMargin = guardLeftMargin
                        guardParams.rightMargin = guardRightMargin
                        host.mSubDecor.addView(host.mStatusGuard , -1 , guardParams)
                    } else {
                        val statusGuard = host.mStatusGuard
                        if (statusGuard != null) {
                            val guardLayoutParams = statusGuard.getLayoutParams() as ViewGroup.MarginLayoutParams
                            if (guardLayoutParams.height != layoutParams.topMargin || guardLayoutParams.leftMargin != guardLeftMargin || guardLayoutParams.rightMargin != guardRightMargin) {
                                guardLayoutParams.height = layoutParams.topMargin
                                guardLayoutParams.leftMargin = guardLeftMargin
                                guardLayoutParams.rightMargin = guardRightMargin
                                host.mStatusGuard!!.setLayoutParams(guardLayoutParams)
                            }
                        }
                    }

                    // This is true whenever a guard exists, even one resized to height 0.
                    showStatusGuard = host.mStatusGuard != null

                    if (showStatusGuard) {
                        val statusGuard = host.mStatusGuard!!
                        // The colour is set only while the guard is not yet VISIBLE (0), that is,
                        // on the pass before it is shown. Bit 8192 of the window's system UI
                        // visibility picks between the two colour resources.
                        if (statusGuard.getVisibility() != 0) {
                            val colorRes: Int
                            if ((statusGuard.getWindowSystemUiVisibility() and 8192) != 0) {
                                colorRes = 2131099655
                            } else {
                                colorRes = 2131099654
                            }

                            statusGuard.setBackgroundColor(ContextCompat.getColor(context , colorRes))
                        }
                    }

                    // When the action mode is not an overlay and the guard shows, the top inset is
                    // consumed, so the view receives a top of 0.
                    if (!host.mOverlayActionMode && showStatusGuard) {
                        newTop = 0
                    }
                } else {
                    // When the action mode view is hidden, only its top margin is reset; the left
                    // and right margins keep their last values.
                    if (layoutParams.topMargin != 0) {
                        layoutParams.topMargin = 0
                        layoutChanged = true
                    }
                }

                if (layoutChanged) {
                    actionModeView.setLayoutParams(layoutParams)
                }
            }
        }

        // This runs on every pass. When the action mode view is null, lacks margin params or is
        // hidden, showStatusGuard stays false and any existing guard is set GONE.
        val statusGuard = host.mStatusGuard
        if (statusGuard != null) {
            val visibility: Int
            if (showStatusGuard) {
                visibility = 0
            } else {
                visibility = 8
            }

            statusGuard.setVisibility(visibility)
        }

        val result: WindowInsetsCompat
        // Example: incoming top 80, action mode shown in non-overlay mode, guard present gives
        // newTop 0. The result then has top 0 with left, right and bottom unchanged; otherwise the
        // incoming object is passed on as is.
        if (originalTop != newTop) {
            result = insets.replaceSystemWindowInsets(
                insets.getSystemWindowInsetLeft() ,
                newTop ,
                insets.getSystemWindowInsetRight() ,
                insets.getSystemWindowInsetBottom()
            )
        } else {
            result = insets
        }

        // The view's own inset handling processes the result, and its return value becomes this
        // listener's return.
        return ViewCompat.onApplyWindowInsets(v , result)
    }

    // A REST interceptor's answer: the network outcome it passes back along the chain.
    constructor(response: app.rest.Response2) {
        // Token 9 marks the form that the response getter below expects.
        token = 9
        payload = response
    }

    /**
     * The cast runs on each read and throws unless payload is currently a Response2.
     */
    val response: app.rest.Response2
        get() = payload as app.rest.Response2
}
