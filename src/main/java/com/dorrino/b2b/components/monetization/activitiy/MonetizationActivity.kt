/*
 * Shows each Google Play plan offer as a tappable row and buys the tapped one through Play
 * billing. The view model's product-details LiveData rebuilds the rows, and its loading LiveData
 * shows or hides a blocking progress dialog. startPurchase stores the choice and connects one
 * BillingClient, created on first use and kept for later purchases. Once setup succeeds, it opens
 * Play's purchase sheet on the UI thread. onPurchasesUpdated passes each purchased token to the
 * view model and disables the rows while a purchase is pending or being registered. A plan named
 * in the "plan" extra is bought automatically, once, when a loaded list contains it.
 */
package com.dorrino.b2b.components.monetization.activitiy

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.callbacks3.MonetizationRepository
import app.callbacks3.MonetizationViewModel
import app.callbacks3.MonetizationViewModelFactory
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton

/**
 * The subscription plans (the "source" extra says where the user came from): each plan the Play
 * store offers, and a purchase through Google Play billing. A plan counts as bought only when
 * Play reports the purchase; its token then goes to the view model to be registered.
 */
open class MonetizationActivity : AppCompatActivity(), PurchasesUpdatedListener {

    val logTag: String = LogHelper.makeLogTag("MonetizationActivity")

    /**
     * Created on first access; ViewModelProvider hands back the same instance after a
     * configuration change. The factory gets an empty source when the intent has no "source"
     * extra.
     */
    val viewModel: MonetizationViewModel by lazy {
        ViewModelProvider(
            this,
            MonetizationViewModelFactory(application, intent.getStringExtra("source") ?: "", MonetizationRepository())
        )[MonetizationViewModel::class.java]
    }

    fun viewModel(): MonetizationViewModel = viewModel

    /** The plan to buy: its product id, offer token, the screen it was picked on and the plan kind. */
    var purchasePlan: String? = null
    var purchaseOffer: String? = null
    var purchaseSource: String? = null
    var purchaseMode: String? = null

    /** The token of the purchase Play reported last. */
    var purchaseToken: String? = null

    /**
     * Set on the first non-null product list and not cleared again in this class.
     */
    var isPlanListLoaded = false
    var pendingFlag = false
    var canShowLoading = true
    /**
     * Written only through updateState; true while Play reports the purchase as pending.
     */
    var isPurchasePending = false
    /**
     * Set once a purchase is reported as PURCHASED, which keeps the rows disabled while the token
     * is being registered.
     */
    var purchaseInProgress = false
    var purchaseSuccessful = false

    var selectedPlanDetails: Any? = null
    /**
     * The product's position in the loaded list; every offer row of one product shares this index.
     */
    var selectedPlanIndex = 0
    var offerPlanIndex = 0

    /**
     * Not cancelable, so back cannot dismiss it while loading; it is built the first time it is
     * shown or checked.
     */
    val loadingDialog: Dialog by lazy {
        Dialog(this).apply {
            setCancelable(false)
            setContentView(ProgressBar(this@MonetizationActivity))
        }
    }

    private lateinit var planList: LinearLayout
    /**
     * Null until the first purchase and reused after that; its connection is ended in onDestroy.
     */
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planList = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(planList) })
        purchaseSource = intent.getStringExtra("source")
        // A plan picked on another screen (the template's plans step) is bought once the plans load.
        var requestedPlan: String? = intent.getStringExtra("plan")
        val requestedOffer: String? = intent.getStringExtra("offer")
        // Runs on each new list and again with the latest value when the activity restarts; null
        // lists are ignored.
        viewModel.productDetailsLiveData.observe(this) {
            if (it != null) {
                isPlanListLoaded = true
                showPlans()
                // The request is cleared before the purchase starts, so a later emission cannot
                // reopen the sheet. A plan missing from this list stays requested for the next
                // emission. It is always bought as a subscription.
                if (requestedPlan != null && it.any { product -> product.productId == requestedPlan }) {
                    val plan = requestedPlan
                    requestedPlan = null
                    startPurchase(plan, requestedOffer, purchaseSource, BillingClient.ProductType.SUBS)
                }
            }
        }
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading == true) {
                try {
                    // With canShowLoading false, a loading signal shows nothing; any exception
                    // from show is logged instead of thrown.
                    if (canShowLoading) loadingDialog.show()
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            } else {
                hideLoading()
            }
        }
    }

    /** One row per plan offer; a tap buys it. */
    fun showPlans() {
        planList.removeAllViews()
        // Reads the LiveData's current value, so the rows always match the latest list. With no
        // value the container is left empty.
        val products: List<ProductDetails> = viewModel.productDetailsLiveData.value ?: return
        products.forEachIndexed { index, product ->
            val offers = product.subscriptionOfferDetails
            // A product without subscription offers gets one row with no offer token. Otherwise
            // each offer gets its own row, so a product with two offers yields two rows with the
            // same index.
            if (offers.isNullOrEmpty()) {
                addPlanRow(index, product, product.name + " " + (product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""), null)
            } else {
                offers.forEach { offer ->
                    val price = offer.pricingPhases.pricingPhaseList.lastOrNull()?.formattedPrice ?: ""
                    addPlanRow(index, product, product.name + " " + price, offer.offerToken)
                }
            }
        }
        // New buttons start enabled, so the current pending and in-progress state is applied to
        // them again.
        updateState(isPurchasePending)
    }

    private fun addPlanRow(index: Int, product: ProductDetails, label: String, offerToken: String?) {
        val row = QuicksandButton(this)
        row.text = label
        row.setOnClickListener {
            selectedPlanIndex = index
            purchasePlan = product.productId
            purchaseOffer = offerToken
            purchaseMode = product.productType
            startPurchase(purchasePlan, purchaseOffer, purchaseSource, purchaseMode)
        }
        planList.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** The plans cannot be bought again while a purchase is pending or being registered. */
    fun updateState(pending: Boolean) {
        isPurchasePending = pending
        val enabled = !isPurchasePending && !purchaseInProgress
        // Rows are enabled only when neither flag is set; for example, pending false with a
        // purchase in progress still disables them.
        for (i in 0 until planList.childCount) planList.getChildAt(i).isEnabled = enabled
    }

    fun hideLoading() {
        try {
            if (loadingDialog.isShowing) loadingDialog.dismiss()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Opens Play's purchase sheet for [plan] with [offer]; nothing is bought until Play reports it. */
    fun startPurchase(plan: String?, offer: String?, source: String?, mode: String?) {
        // Stops before storing anything if the plan is not in the loaded list, or the list has not
        // loaded.
        val product = viewModel.productDetailsLiveData.value?.firstOrNull { it.productId == plan } ?: return
        purchasePlan = plan
        purchaseOffer = offer
        purchaseSource = source
        purchaseMode = mode
        // One-time products have no offer token, so none is set for them.
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
            .apply { if (offer != null) setOfferToken(offer) }
            .build()
        // Pending purchases are enabled, so Play can report the PENDING state handled in
        // onPurchasesUpdated.
        val client = billingClient ?: BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
            .also { billingClient = it }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // On a failed setup the failure is only logged; no sheet opens and the loader is
                // left as it is.
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    LogHelper.e(logTag, "billing setup failed " + result.responseCode)
                    return
                }
                runOnUiThread {
                    client.launchBillingFlow(
                        this@MonetizationActivity,
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
                    )
                }
            }

            // A disconnect is ignored; the next startPurchase calls startConnection again.
            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        // Any non-OK result, including a user cancel, or an empty purchase list, only hides the
        // loader.
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            hideLoading()
            return
        }
        for (purchase in purchases) {
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    purchaseToken = purchase.purchaseToken
                    // Set before updateState, so clearing the pending flag still leaves the rows
                    // disabled while the token is registered.
                    purchaseInProgress = true
                    updateState(false)
                    viewModel.processPurchaseToken(purchaseToken)
                }
                // Rows stay disabled until a later update reports this purchase as PURCHASED.
                Purchase.PurchaseState.PENDING -> updateState(true)
                else -> hideLoading()
            }
        }
    }

    override fun onDestroy() {
        // Ends the billing connection before the activity is torn down; this is skipped when no
        // purchase was ever started.
        billingClient?.endConnection()
        super.onDestroy()
    }
}
