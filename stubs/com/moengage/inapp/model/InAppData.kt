// Stands in for MoEngage's in-app data models (com.moengage.inapp.model, not served by the registry):
// the campaign an in-app or a click on it belongs to, and for a click the action it asks for. No
// in-app module is present, so none is made.
package com.moengage.inapp.model

import com.moengage.inapp.model.actions.Action

open class InAppBaseData(val campaignData: CampaignData)

class CampaignData(val campaignId: String, val campaignName: String)

class InAppData(campaignData: CampaignData) : InAppBaseData(campaignData)

class ClickData(campaignData: CampaignData, val action: Action) : InAppBaseData(campaignData)
