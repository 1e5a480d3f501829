package push.permissions

/** The push module's helper for the notification permission (log tag PushBase_8.3.2_MoEPushHelper); the log lambdas hold it only to name it. */
class PushHelper
