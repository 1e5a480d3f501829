package app.monetization

import androidx.fragment.app.Fragment
import com.android.billingclient.api.ProductDetails

// This fragment is parent to all selling implementations.
open class SellingScreenFragment : Fragment(){

    // Implementations below represent what process
    //    to execute after user indicates an action of some kind

    open fun onPriceSelected(packageName: String?, skuId: String?, price: String, offerToken: String?) {}
    /**
     * Every hook is a no-op here, so a subclass that overrides none ignores all user actions.
     */
    open fun onPurchaseStarted() {}
    open fun onPurchaseResult(result: String?, purchaseToken: String?, acknowledged: Boolean) {}
    open fun onTrialStarted() {}
    open fun onBackClicked() {}
    open fun onRestoreClick(){}
    open fun onRetry() {}
    // The primary and secondary call-to-action of a child selling page.
    open fun onPrimaryClick() {}
    open fun onSecondaryClick() {}
    open fun setLoading(loading: Boolean){}
    // The coupon a child page applied (code, the server's message, whether it took effect); an
    // empty code with false clears it.
    open fun updateCouponState(couponCode: String, message: String, applied: Boolean) {}
    // A child selling page tells its parent that its views are filled in.
    open fun onChildViewReady() {}


    // Info from the billing SDK for internal use
    open fun getProductDetails(): List<ProductDetails>? {
        return null
    }
    open fun getSkuList(): ArrayList<String> {
        return arrayListOf()
    }
}
