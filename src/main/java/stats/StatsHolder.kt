package stats

/** The in-app stats being uploaded and the [request] that carries them. */
class StatsHolder(val request: Request) {
    /** An upload request; [requestId] identifies it in the logs. */
    class Request(val requestId: String)
}
