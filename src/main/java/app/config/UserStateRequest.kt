package app.config

/** A read of the stored user [state], answered on a background thread to a waiting caller. */
class UserStateRequest(val state: Any)
