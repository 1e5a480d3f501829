package app.config

/** The user's stored state: the current session and the values kept per session, in memory. */
class UserState(val store: Store, @Volatile private var currentSession: Session) {

    fun session(): Session = currentSession

    /** Starts a new session; values stored under the old one stay readable by its id. */
    fun startSession(session: Session) {
        currentSession = session
    }

    /** One session of the user, told apart by its id. */
    class Session(private val sessionId: String) {
        fun id(): String = sessionId
    }

    /** Values by session id and key. */
    class Store {
        private val values = HashMap<String, MutableMap<String, Any?>>()

        fun read(sessionId: String, key: String): Any? = synchronized(values) { values[sessionId]?.get(key) }

        fun write(sessionId: String, key: String, value: Any?) {
            synchronized(values) { values.getOrPut(sessionId) { HashMap() }[key] = value }
        }
    }
}
