package app.pushtoken

import core.model.SdkInstance

/** A push-token related event of one SDK instance. */
class TokenEvent(val sdkInstance: SdkInstance)
