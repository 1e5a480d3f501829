package app.callbacks3

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails

/** Play's one-time (in-app) products of a plan list, with the price each is sold at. */
class OneTimeProducts(val skus: List<Sku>?) {

    class Sku(val productId: String, val oneTimePurchasePricingInfoList: PricingInfoList?)

    class PricingInfoList(val pricingInfo: List<PricingInfo>)

    class PricingInfo(val priceAmountMicros: Long, val priceCurrencyCode: String, val formattedPrice: String)

    companion object {
        /** The in-app products among [products], each with its one-time offer's price. */
        fun from(products: List<ProductDetails>): OneTimeProducts = OneTimeProducts(
            products.filter { it.productType == BillingClient.ProductType.INAPP }.map { product ->
                val offer = product.oneTimePurchaseOfferDetails
                Sku(
                    product.productId,
                    offer?.let { PricingInfoList(listOf(PricingInfo(it.priceAmountMicros, it.priceCurrencyCode, it.formattedPrice))) }
                )
            }
        )
    }
}
