package app.core3

/** Per-instance registrations of the SDK's modules: the listeners told when the app exits. */
class ModuleCache {
    val listeners: LinkedHashSet<Any> = LinkedHashSet()
}
