package inapp

import inapp2.InAppConfigMeta as CampaignInfo

// The owner argument is not stored.
// Internal because the campaign info is the internal InAppConfigMeta.
internal class RemoveInAppLogMessage(
    owner: Any?,
    val campaignInfo: CampaignInfo,
    val i: Int
) : Function0<String> {
    /**
     * Any i other than 0 gives the removal message from the controller.
     */
    override fun invoke(): String = when (i) {
        0 -> "InApp_8.7.1_ConfigurationChangeHandler clearNudgeInAppConfigCache(): Removing InApp, ${campaignInfo.campaignId}"
        else -> "InApp_8.7.1_InAppController removeContextBasedInAppsIfRequired() : removing ${campaignInfo.campaignId}"
    }
}
