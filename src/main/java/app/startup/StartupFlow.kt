package app.startup

/**
 * The steps of the app's start that the splash screen acts on (see SdkTaskRunner's splash branch).
 */
object StartupFlow {

    /**
     * Where the start stands, by ordinal: 0 the checks are still running, 1 the start is begun
     * again from a fresh splash screen, 2 the checks are done and the user is routed on.
     */
    interface State {
        val ordinal: Int
    }
}
