package app.push

import core.model.SdkInstance

/** Handles the sync requests ("moe_sync") a push of [sdkInstance] carries. */
class PushSyncHandler(val sdkInstance: SdkInstance)
