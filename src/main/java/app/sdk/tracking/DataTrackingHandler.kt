package app.sdk.tracking

import core.model.SdkInstance

/** Tracks events, attributes and installs or updates for one SDK instance. */
class DataTrackingHandler(val sdkInstance: SdkInstance)
