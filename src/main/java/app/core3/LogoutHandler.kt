package app.core3

/** The core module's logout handler (log tag Core_LogoutHandler); the log lambdas hold it only to name it. */
class LogoutHandler
