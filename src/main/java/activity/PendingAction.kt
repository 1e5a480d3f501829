package activity

/** An action kept for later; run does it on the calling thread and gives its result. */
fun interface PendingAction {
    fun run(): Any?
}
