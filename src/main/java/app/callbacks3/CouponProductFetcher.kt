/*
 * Looks up billing details for a single product id and appends the first match to the view model's
 * product list, then clears the loading flag.
 */
package app.callbacks3

class CouponProductFetcher(private val viewModel: MonetizationViewModel, private val productId: String) {
    suspend fun fetch() {
        val productDetailsList = viewModel.repository.queryProductDetails(arrayListOf(productId)) as List<com.android.billingclient.api.ProductDetails>?
        val details = productDetailsList?.firstOrNull() ?: return
        viewModel.productDetailsLiveData.value = viewModel.productDetailsLiveData.value!! + details
        viewModel.loadingLiveData.value = false
    }
}
