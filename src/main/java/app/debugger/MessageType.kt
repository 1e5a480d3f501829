package app.debugger

/** How the SDK debugger screen shows a short message to the user. */
enum class MessageType {
    TOAST
}
