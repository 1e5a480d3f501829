package campaignmodules

/** The SDK module a trigger campaign belongs to. */
enum class Module {
    IN_APP,
    PUSH
}
