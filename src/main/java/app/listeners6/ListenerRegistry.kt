/*
 * Holds ordered, duplicate-free sets of active and pending listeners plus a Dispatcher.
 */
package app.listeners6

import dispatch.Dispatcher

internal class ListenerRegistry {
    internal val listeners = LinkedHashSet<Any>()
    internal val pendingListeners = LinkedHashSet<Any>()
    internal val dispatcher = Dispatcher()
}
