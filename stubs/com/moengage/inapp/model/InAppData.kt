// Stands in for MoEngage's in-app data models (com.moengage.inapp.model, not served by the registry):
// the campaign an in-app or a click on it belongs to. No in-app module is present, so none is made.
package com.moengage.inapp.model

open class InAppBaseData(val campaignData: CampaignData)

class CampaignData(val campaignId: String, val campaignName: String)

class InAppData(campaignData: CampaignData) : InAppBaseData(campaignData)

class ClickData(campaignData: CampaignData) : InAppBaseData(campaignData)
