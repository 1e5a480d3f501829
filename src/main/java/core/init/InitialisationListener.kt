package core.init

/** Waits for an SDK instance to be initialised; told once it is (TaskRunnable kind 6). */
fun interface InitialisationListener {
    fun notifyListener()
}
