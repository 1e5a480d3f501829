package inbox

/** The inbox's local storage; [tag] starts its log messages. */
class InboxStorage {
    val tag: String = "InboxCore_InboxStorage"
}
