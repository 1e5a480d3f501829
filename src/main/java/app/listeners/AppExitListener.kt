package app.listeners

/** Told when the app goes to the background and the SDK runs its exit steps. */
fun interface AppExitListener {
    fun onAppExit()
}
