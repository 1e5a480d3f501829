package app.inapp

import android.content.Context
import core.model.SdkInstance

/**
 * The storage side of one SDK instance's push data: which context and instance (plain or
 * encrypted) the push repositories read and write with. CampaignLocalRepository keeps one for its
 * instance; the encrypted-storage migration lock keeps one per instance it moves data between.
 */
class PushStorage(val context: Context, val sdkInstance: SdkInstance)
