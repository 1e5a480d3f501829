package inapp.action

import core.model.SdkInstance
import java.util.Collections

/**
 * Notifies the registered observers of actions performed by the user
 */
internal class ActionNotifier(val sdkInstance: SdkInstance) {
    // Use Collections.synchronizedSet to ensure thread safety
    val observers: MutableSet<ActionObserver> = Collections.synchronizedSet(linkedSetOf())

    /**
     * This method can be used to notify all observers that an action has been performed
     */
    fun notifyObservers(actionData: ActionData) {
        // The outer catch keeps a logging failure from reaching the caller.
        try {
            sdkInstance.logger.log { "Core_ActionNotifier notifyObservers() : Notifying observers - $actionData" }

            // Iterating a synchronizedSet requires holding its lock manually, otherwise a
            // concurrent add or remove can throw ConcurrentModificationException.
            synchronized(observers) {
                for (observer in observers) {
                    // A failing observer is logged and skipped so the observers after it are still
                    // notified.
                    try {
                        observer.onAction()
                    } catch (t: Throwable) {
                        sdkInstance.logger.log(1, t) {
                            "Core_ActionNotifier notifyObservers() : "
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) {
                "Core_ActionNotifier notifyObservers() : "
            }
        }
    }

    val tag = "Core_ActionNotifier"
}
