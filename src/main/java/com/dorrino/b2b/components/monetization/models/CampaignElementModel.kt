package com.dorrino.b2b.components.monetization.models

/**
 * One element of a campaign (a dashboard card such as "DBC1" or "DBC2") as Firestore maps it: its
 * name and its attribute maps, each holding some of the element's keys (titles, colours, texts,
 * image paths).
 */
class CampaignElementModel {
    var name: String = ""
    var attributes: ArrayList<HashMap<String, Any?>> = ArrayList()
}
