package app.utils

import app.widget.NudgeCampaignPayload
import core.model.SdkInstance
import inapp.ActivityUtils
import inapp2.InAppConfigMeta

/** The shown-campaign record of a nudge of [sdkInstance]: its ids, container and style. */
internal fun toInAppConfigMeta(sdkInstance: SdkInstance, payload: NudgeCampaignPayload): InAppConfigMeta =
    InAppConfigMeta(
        instanceId = sdkInstance.instanceMeta.instanceId,
        campaignId = payload.campaignId,
        containerId = ActivityUtils.getContainerId(payload),
        supportedOrientations = payload.supportedOrientations,
        inAppType = payload.inAppType,
        templateType = payload.templateType,
        campaignName = payload.campaignName,
        campaignContext = payload.campaignContext,
        primaryContainer = payload.styleHolder,
    )
