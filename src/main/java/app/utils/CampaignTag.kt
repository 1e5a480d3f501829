package app.utils

import core.model.SdkInstance

/** The tag of a campaign's scheduled evaluation work, unique per SDK instance. */
fun SdkInstance.campaignTag(campaignId: String): String = "${instanceMeta.instanceId}_$campaignId"
