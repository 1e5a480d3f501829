package app.config

/**
 * Holds the session repository whose pending sends InterceptorResult (its SessionManager2 role)
 * flushes; only what that caller uses.
 */
interface SessionManager2 {
    val sessionRepository: PendingSender

    /** The repository's side InterceptorResult calls: sends what it holds back. */
    interface PendingSender {
        fun sendPending()
    }

    companion object {
        /** Fails while the repository has not been created. */
        @JvmStatic
        fun requireInitialized(repository: PendingSender?) {
            checkNotNull(repository) { "Component not created" }
        }
    }
}
