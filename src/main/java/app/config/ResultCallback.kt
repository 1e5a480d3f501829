package app.config

/** What a session component hands out: its settings, store, event tracker, context and client. */
interface ResultCallback {
    fun getSessionConfig(): Any
    fun getSessionStore(): Any
    fun getEventTracker(): Any
    fun getAppContext(): Any
    fun getNetworkClient(): Any
}
