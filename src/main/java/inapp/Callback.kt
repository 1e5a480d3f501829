package inapp

import core.model.SdkInstance

/** The view handler of one SDK instance: adds and removes its in-app views, logging through it. */
class Callback(val sdkInstance: SdkInstance)
