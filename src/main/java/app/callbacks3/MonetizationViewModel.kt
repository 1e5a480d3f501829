package app.callbacks3

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.dorrino.b2b.components.monetization.models.CampaignModel
import com.dorrino.b2b.utils.LogHelper
import com.google.firebase.firestore.FirebaseFirestore

/**
 * The plans Play offers for [source] and the registration of a bought plan's token with the
 * subscription backend. A plan counts as bought only once Play reported its token. It also holds
 * the running monetization campaign (stored in the "monetization_persistence" preferences:
 * campaign_active, campaign_id, campaign_details) with the offer it makes, and applies coupon
 * codes. Screens that ask for app.callbacks3.DashboardViewModel get this class.
 */
class MonetizationViewModel(
    application: Application,
    val source: String?,
    val repository: MonetizationRepository
) : AndroidViewModel(application) {

    val logTag = LogHelper.makeLogTag("MonetizationViewModel")

    val productDetailsLiveData = MutableLiveData<List<ProductDetails>>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val errorLiveData = MutableLiveData<Boolean>()
    private val purchaseHistory = MutableLiveData<Any?>()

    fun purchaseHistoryLiveData(): MutableLiveData<Any?> = purchaseHistory

    /** A fetch of the plan list finished: on success its product details become the plans. */
    fun handleFetchResult(isSuccessful: Boolean, products: ArrayList<*>) {
        if (isSuccessful) {
            productDetailsLiveData.postValue(products.filterIsInstance<ProductDetails>())
        } else {
            errorLiveData.postValue(true)
        }
        loadingLiveData.postValue(false)
    }

    /** Registers the token Play reported for the loaded plan with the backend. */
    fun processPurchaseToken(purchaseToken: String?) {
        if (purchaseToken.isNullOrEmpty()) return
        val productId = productDetailsLiveData.value?.firstOrNull()?.productId ?: return
        loadingLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            repository.registerSubscription(purchaseToken, productId, null)
            loadingLiveData.postValue(false)
        }
    }

    suspend fun submitFeedback(feedback: String): Boolean {
        return repository.submitFeedback(feedback)
    }

    /** Play's subscription plans, as the mini checkout reads them. */
    fun getSubscriptionProducts(): LiveData<List<ProductDetails>> = productDetailsLiveData

    /** Play's one-time products among the loaded plans, as the mini checkout reads their prices. */
    fun getOneTimeProducts(): LiveData<OneTimeProducts> = productDetailsLiveData.map { OneTimeProducts.from(it) }

    // ---- campaign and offer ----

    /** True while a campaign runs; set by [fetchCampaign]. */
    val campaignLiveData = MutableLiveData<Boolean>()

    /** The running campaign's details; null when none runs. */
    val campaignData = MutableLiveData<JSONObject?>()

    var campaignId: String = ""
    var campaignInfo: Any? = null
    var campaignDetails: Any? = null
    var campaign: CampaignModel? = null

    var offerPlanType: String = ""
    var offerCampaign: String = ""
    var offerSkuId: String = ""
    var offerCardContent: JSONObject = JSONObject()

    /** Status of the offer shown on the paywall, created on first use. */
    val offerStatusLiveData: Lazy<MutableLiveData<Any?>> = lazy { MutableLiveData<Any?>() }

    /**
     * Loads the running campaign: the monetization preferences say whether one runs and its id
     * (campaign_active, campaign_id); its document comes from Firestore's "campaigns" collection.
     * Publishes the details to [campaignData] and whether it runs to [campaignLiveData].
     */
    fun fetchCampaign() {
        val prefs = getApplication<Application>().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val id = prefs.getString("campaign_id", "").orEmpty()
        if (!prefs.getBoolean("campaign_active", false) || id.isEmpty()) {
            applyCampaign(null)
            return
        }
        FirebaseFirestore.getInstance().collection("campaigns").document(id).get()
            .addOnSuccessListener { snapshot ->
                val model = if (snapshot.exists()) snapshot.toObject(CampaignModel::class.java) else null
                model?.id = model?.id ?: id
                applyCampaign(model)
            }
            .addOnFailureListener { e ->
                LogHelper.e(logTag, e)
                applyCampaign(null)
            }
    }

    private fun applyCampaign(model: CampaignModel?) {
        campaign = model
        campaignId = model?.id.orEmpty()
        val details = model?.let {
            JSONObject().apply {
                put("id", it.id)
                put("campaign_type", it.campaignType)
                put("template_color", it.templateColor)
            }
        }
        campaignInfo = details
        campaignDetails = model
        offerCampaign = model?.id.orEmpty()
        offerPlanType = model?.planType.orEmpty()
        offerSkuId = model?.skuId.orEmpty()
        offerCardContent = model?.offerCard?.let { JSONObject(it as Map<*, *>) } ?: JSONObject()
        campaignData.postValue(details)
        campaignLiveData.postValue(model != null)
    }

    // ---- purchase ----

    /** A plan the user asked to buy: its product, offer and the price shown. */
    class PurchaseRequest(val productId: String, val offerToken: String, val price: String, val currencyCode: String)

    /** The purchase asked for last; the screen hosting the billing flow clears it once started. */
    val purchaseRequestLiveData = MutableLiveData<PurchaseRequest?>()

    fun startPurchase(productId: String, offerToken: String, price: String, currencyCode: String) {
        purchaseRequestLiveData.value = PurchaseRequest(productId, offerToken, price, currencyCode)
    }

    // ---- coupons ----

    /** Outcome of the last coupon: the applied answer (or null), the error code (or null) and the code. */
    val couponResult = MutableLiveData<Triple<com.google.gson.JsonObject?, String?, String>>()

    /**
     * Sends the coupon code to the subscription backend. The answer is an object with "status"
     * APPLIED (and the coupon's sku, id and texts) or one with an "error" code ("WRONG PROMO CODE",
     * "CONSUMED", "EXPIRED").
     */
    fun applyCoupon(code: String) {
        loadingLiveData.value = true
        viewModelScope.launch(Dispatchers.IO) {
            val answer = repository.applyCoupon(code) as? com.google.gson.JsonObject
            val error = answer?.get("error")?.takeIf { it.isJsonPrimitive }?.asString
            if (answer != null && error == null) {
                couponResult.postValue(Triple(answer, null, code))
            } else {
                couponResult.postValue(Triple(null, error, code))
            }
            loadingLiveData.postValue(false)
        }
    }

    companion object {
        const val PREFS_NAME = "monetization_persistence"
    }

    /** Set when the coupon dialog submits a code: the plan goes on to the cart once it is applied. */
    var addCartPending = false
        private set

    fun setAddCartAfterCoupon(addCartAfterCoupon: Boolean) {
        addCartPending = addCartAfterCoupon
    }

    /** Set to true once the device location has been fetched (ZenleMex's location callback). */
    val locationFetchedLiveData = MutableLiveData<Boolean>()

    fun onLocationFetched() {
        locationFetchedLiveData.postValue(true)
    }
}
