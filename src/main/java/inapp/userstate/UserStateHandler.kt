package inapp.userstate

import core.model.SdkInstance
import java.util.Collections

/**
 * Tells the listeners of one SDK instance about user-state changes (logout started or completed,
 * session changed). A failing listener is logged and the others are still told.
 */
class UserStateHandler(val sdkInstance: SdkInstance) {

    val tag = "Core_UserStateHandler"

    val listeners: MutableSet<UserStateListener> = Collections.synchronizedSet(linkedSetOf())

    /** Queues [event] on the instance's task queue and tells the listeners from there. */
    fun addEvent(event: UserStateEvent) {
        sdkInstance.logger.log { "$tag addEvent() : $event" }
        sdkInstance.taskQueue.submitRunnable { dispatch(event) }
    }

    /** Tells every listener about [event] on the calling thread. */
    fun dispatch(event: UserStateEvent) {
        val current = synchronized(listeners) { listeners.toList() }
        for (listener in current) {
            try {
                listener.onStateChange(event)
            } catch (t: Throwable) {
                sdkInstance.logger.log(1, t) { "$tag dispatch() : " }
            }
        }
    }
}
