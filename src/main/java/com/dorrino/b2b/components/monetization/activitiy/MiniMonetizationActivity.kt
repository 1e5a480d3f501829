package com.dorrino.b2b.components.monetization.activitiy

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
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
import app.monetization2.MiniMonetizationClickListener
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
 * The short selling sheet opened from courses ("source" and "campaign_id" extras): the plans Play
 * offers, one tap to buy the chosen plan. A plan counts as bought only when Play reports the
 * purchase; its token then goes to the view model, and the activity closes with
 * "purchase_successful" once the purchase is registered.
 */
class MiniMonetizationActivity : AppCompatActivity(), PurchasesUpdatedListener {

    val logTag: String = LogHelper.makeLogTag("MiniMonetizationActivity")

    val viewModel: MonetizationViewModel by lazy {
        ViewModelProvider(
            this,
            MonetizationViewModelFactory(application, intent.getStringExtra("source") ?: "", MonetizationRepository())
        )[MonetizationViewModel::class.java]
    }

    /** The same view model; the feedback dialog submits through it. */
    fun dashboardViewModel(): MonetizationViewModel = viewModel

    /** The plans as they arrived, and whether they have. */
    var planList: ArrayList<*> = ArrayList<Any>()
    var isPlanListLoaded = false

    /** The plans the selling fragments list. */
    val items: ArrayList<ProductDetails> = ArrayList()

    /** The product id of the plan to buy. */
    var plan: String? = null

    /** The token of the purchase Play reported last. */
    var purchaseToken: String? = null
    var purchaseCompleted = false

    /** What a failed purchase retries with. */
    var pendingPlan: String? = null
    var pendingOffer: String? = null
    var pendingProduct: String? = null
    var pendingSource: String? = null

    var campaignInfo: Any? = null
    var campaignDetails: Any? = null
    var templateColor: String = ""

    val loadingDialog: Dialog by lazy {
        Dialog(this).apply {
            setCancelable(false)
            setContentView(ProgressBar(this@MiniMonetizationActivity))
        }
    }

    private lateinit var planRows: LinearLayout
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        planRows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(planRows) })
        viewModel.productDetailsLiveData.observe(this) {
            if (it != null) {
                planList = ArrayList(it)
                isPlanListLoaded = true
                showPlans()
            }
        }
        viewModel.loadingLiveData.observe(this) { loading ->
            if (loading == true) {
                try {
                    if (isResumed) loadingDialog.show()
                } catch (e: Exception) {
                    LogHelper.e(logTag, e)
                }
            } else {
                hideLoader()
            }
        }
    }

    /** One row per plan; a tap picks it and opens Play's purchase sheet. */
    fun showPlans() {
        items.clear()
        planList.forEach { if (it is ProductDetails) items.add(it) }
        planRows.removeAllViews()
        items.forEach { product ->
            val offer = product.subscriptionOfferDetails?.firstOrNull()
            val price = offer?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
                ?: product.oneTimePurchaseOfferDetails?.formattedPrice ?: ""
            val row = QuicksandButton(this)
            row.text = product.name + " " + price
            row.setOnClickListener {
                plan = product.productId
                openPayment()
            }
            planRows.addView(row, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (plan == null) plan = items.firstOrNull()?.productId
    }

    fun hideLoader() {
        try {
            if (loadingDialog.isShowing) loadingDialog.dismiss()
        } catch (e: Exception) {
            LogHelper.e(logTag, e)
        }
    }

    /** Buys [plan] with its first offer. */
    fun openPayment() {
        val product = items.firstOrNull { it.productId == plan } ?: items.firstOrNull() ?: return
        retryPurchase(
            product.productId,
            product.subscriptionOfferDetails?.firstOrNull()?.offerToken,
            product.productType,
            intent.getStringExtra("source")
        )
    }

    /** Opens Play's purchase sheet for [plan]; nothing is bought until Play reports it. */
    fun retryPurchase(plan: String?, offer: String?, product: String?, source: String?) {
        pendingPlan = plan
        pendingOffer = offer
        pendingProduct = product
        pendingSource = source
        val details = items.firstOrNull { it.productId == plan } ?: return
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
            .apply { if (offer != null) setOfferToken(offer) }
            .build()
        val client = billingClient ?: BillingClient.newBuilder(this).setListener(this).enablePendingPurchases().build()
            .also { billingClient = it }
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    LogHelper.e(logTag, "billing setup failed " + result.responseCode)
                    return
                }
                runOnUiThread {
                    client.launchBillingFlow(
                        this@MiniMonetizationActivity,
                        BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params)).build()
                    )
                }
            }

            override fun onBillingServiceDisconnected() {}
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            hideLoader()
            return
        }
        if (result.responseCode != BillingClient.BillingResponseCode.OK || purchases.isNullOrEmpty()) {
            hideLoader()
            AlertDialog.Builder(this)
                .setMessage(result.debugMessage)
                .setPositiveButton(android.R.string.ok, MiniMonetizationClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
            return
        }
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchaseToken = purchase.purchaseToken
                viewModel.processPurchaseToken(purchaseToken)
            }
        }
    }

    /** The purchase is registered: the opener learns it through "purchase_successful". */
    fun onPurchaseCompleted() {
        setResult(Activity.RESULT_OK, Intent().putExtra("purchase_successful", purchaseCompleted))
        finish()
    }

    override fun onDestroy() {
        billingClient?.endConnection()
        super.onDestroy()
    }

    /** Where the next purchase is started from ("plus_mini" ...); it goes with the purchase. */
    var purchaseSource: String? = null

    /** Buys [productId] with the offer [offerToken] the screen showed at [price] in [currencyCode]. */
    fun startPurchase(productId: String, offerToken: String?, price: String?, currencyCode: String?) =
        retryPurchase(productId, offerToken, items.firstOrNull { it.productId == productId }?.productType, purchaseSource)
}
