package push.actions

/** Handles the actions of a push notification (log tag PushBase_8.3.2_ActionHandler); the log lambdas hold it only to name it. */
class ActionHandler
