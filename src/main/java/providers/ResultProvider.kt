package providers

/** Hands out a result on request; app.inapp.SwitchLambda kind 1 returns what [resolveResult] gives. */
fun interface ResultProvider {
    fun resolveResult(): Any?
}
