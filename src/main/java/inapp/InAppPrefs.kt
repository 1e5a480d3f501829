package inapp

import android.app.Activity
import inapp.filecache.InAppViewCache

/**
 * What the in-app views read about the screen they are shown on: the foreground activity that
 * InAppModuleManager registered and the id of the campaign that is on screen now.
 */
object InAppPrefs {

    /** The activity in-apps are shown over, or null when none is in the foreground. */
    fun currentActivity(): Activity? = InAppModuleManager.getCurrentActivity()

    /** The id of the campaign currently shown, or null when no in-app is on screen. */
    fun currentCampaignId(): String? = InAppViewCache.currentCampaign?.campaignId
}
