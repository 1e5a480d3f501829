package app.pelvolor

import core.model.SdkInstance

/**
 * The in-app campaign evaluator of one SDK instance (it also tracks the instance's device
 * attributes). Its log messages name it; the in-app manager is reached through its instance.
 */
class Evaluator(val sdkInstance: SdkInstance)
