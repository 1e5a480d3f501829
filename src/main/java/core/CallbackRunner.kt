package core

import core.model.SdkInstance

/** Runs the SDK callbacks of [sdkInstance]; a failing callback is logged through that instance's logger. */
class CallbackRunner(val sdkInstance: SdkInstance)
