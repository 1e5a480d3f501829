package app.core3

import core.model.SdkInstance

/**
 * A lightweight container for an `SdkInstance`.
 */
internal class InstanceHolder(val sdkInstance: SdkInstance)
