package app.push

import android.content.Context
import android.os.Bundle
import app.inapp.CampaignLocalRepository
import core.model.SdkInstance

/**
 * An action on a shown push notification (a progress update or a timer expiry): the action's name,
 * the context it runs in and the notification's extras.
 */
class CampaignPayload(val action: String, val context: Context, val extras: Bundle) {

    companion object {
        /** The stored push of [campaignId] as its key-value bundle; null when none is stored. */
        fun fetchPayload(instance: SdkInstance, context: Context, campaignId: String?): Bundle? {
            if (campaignId == null) return null
            return CampaignLocalRepository(context, instance).getCampaignPayloadForCampaignId(campaignId)?.metaData
        }
    }
}
