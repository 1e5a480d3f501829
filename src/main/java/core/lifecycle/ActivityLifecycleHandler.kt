package core.lifecycle

/** The core module's activity lifecycle handler (log tag Core_ActivityLifecycleHandler); the log lambdas hold it only to name it. */
class ActivityLifecycleHandler
