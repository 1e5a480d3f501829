package network

/** Whether the backend can be reached, as the connectivity monitor last saw it. */
enum class Reachability {
    REACHABLE,
    UNREACHABLE
}
