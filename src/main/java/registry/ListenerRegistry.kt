package registry

import listener.RegistrationListener

/**
 * Keeps registration listeners through its delegate, in the order they were registered
 * (app.data.UiHelper kind 10 registers through delegate.zzf).
 */
class ListenerRegistry {
    val delegate = Delegate()

    class Delegate {
        val listeners: MutableList<RegistrationListener> = ArrayList()

        /** Adds [listener]; registering the same listener twice keeps one entry. */
        fun zzf(listener: RegistrationListener) {
            synchronized(listeners) {
                if (!listeners.contains(listener)) listeners.add(listener)
            }
        }
    }
}
