package core.user

/** The core module's user identification handler (log tag Core_UserIdentificationHandler); the log lambdas hold it only to name it. */
class UserIdentificationHandler
