package inapp.userstate

/** Told of every user-state change of the SDK instance it was added to. */
fun interface UserStateListener {
    fun onStateChange(data: UserStateEvent)
}
