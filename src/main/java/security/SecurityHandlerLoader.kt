package security

/**
 * Loads the optional security module; its log lines start with [tag].
 */
object SecurityHandlerLoader {
    const val tag = "Core_SecurityManager"
}
