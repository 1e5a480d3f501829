package app.login

/**
 * The first initialisation step after sign-in (InitialiseFirstStepContinuation), run in parallel
 * with the others; the callers name no work for it, so it completes at once.
 */
class SetFilter {

    suspend fun execute() {
    }
}
