package com.dorrino.b2b.components.monetization.models

/**
 * One campaign document as Firestore maps it (through the no-argument constructor): its id and
 * type, the colour its screens use, the elements of its mini selling screen and its dashboard
 * cards, and the offer it makes on the paywall (plan type, sku and the card's texts).
 */
class CampaignModel {
    var id: String? = null
    var campaignType: String? = null
    var templateColor: String? = null
    var miniSellingScreen: ArrayList<CampaignElementModel>? = null
    var dashboardCard: ArrayList<CampaignElementModel>? = null
    var planType: String? = null
    var skuId: String? = null
    var offerCard: HashMap<String, Any?>? = null
}
