package testinapp

import core.model.SdkInstance

/**
 * Sends the events of a running test in-app session for one SDK instance; the log messages of its
 * data sync and session end name it.
 */
class TestInAppHelper(val sdkInstance: SdkInstance)
