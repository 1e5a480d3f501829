package app.response

import app.core.PayloadBuilder
import core.model.SdkInstance

/** The remote side of an SDK instance's repository: its events go out through payloadBuilder. */
class SdkEventPayload(val sdkInstance: SdkInstance, val payloadBuilder: PayloadBuilder)
