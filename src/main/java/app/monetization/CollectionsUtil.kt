package app.monetization

import com.android.billingclient.api.ProductDetails
import com.dorrino.b2b.components.monetization.models.CampaignModel

/**
 * A plan offered on the monetization screen: the Play product behind it ([planDetails]), the
 * campaign whose offer it belongs to, if any, and whether it is that offer's plan. When the
 * screen's campaign check answers true, the plan becomes the screen's selected plan
 * (DashboardCallback).
 */
class CollectionsUtil(
    val planDetails: ProductDetails?,
    val campaign: CampaignModel?,
    val isOfferPlan: Boolean,
)
