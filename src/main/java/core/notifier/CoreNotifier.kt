/*
 * Keeps one ActionNotifier and one UserStateHandler for each app id, creates each lazily, and
 * routes logout and user-attribute events to them. Logout notifications reach the UserStateHandler
 * as UserStateEvents, while tracked attributes reach the ActionNotifier as ActionData. Both kinds
 * of notification build their payload by filling a fresh AttributeMap. addListener attaches a
 * UserStateListener to the same per-app handler that the logout notifications use, so a listener
 * added for an app id receives the events raised for that app id.
 */
package core.notifier

import app.attributes.AttributeMap
import app.attributes.AttributeSetter
import app.model.Attribute
import core.model.SdkInstance
import inapp.action.ActionData
import inapp.action.ActionNotifier
import inapp.action.ActionType
import inapp.userstate.LogoutCompletedAttributes
import inapp.userstate.LogoutStartedAttributes
import inapp.userstate.UserState
import inapp.userstate.UserStateEvent
import inapp.userstate.UserStateHandler
import inapp.userstate.UserStateListener

object CoreNotifier {

    /**
     * Keyed by sdkInstance.context.appId. No entry is removed in this object, so later calls for
     * the same app id reuse the stored instance.
     */
    private val notifiers = mutableMapOf<String, ActionNotifier>()
    private val eventHandlers = mutableMapOf<String, UserStateHandler>()

    fun addListener(sdkInstance: SdkInstance, listener: UserStateListener) {
        val eventHandler = getEventHandler(sdkInstance)
        // A failure while adding is logged at level 1 and swallowed, so the caller does not see
        // it.
        try {
            eventHandler.listeners.add(listener)
        } catch (e: Throwable) {
            eventHandler.sdkInstance.logger.log(1, e) { "${eventHandler.tag} addListener() : " }
        }
    }

    internal fun getNotifier(sdkInstance: SdkInstance): ActionNotifier {
        var localNotifier = notifiers[sdkInstance.context.appId]

        if (localNotifier == null) {
            // The lookup is repeated under the lock so that two threads which both miss the entry
            // do not each create and store an instance. The second thread finds the instance the
            // first one stored.
            synchronized(notifiers) {
                localNotifier = notifiers[sdkInstance.context.appId]

                if (localNotifier == null) {
                    val notifier = ActionNotifier(sdkInstance)
                    localNotifier = notifier
                    notifiers[sdkInstance.context.appId] = notifier
                }
            }
        }

        return localNotifier as ActionNotifier
    }

    fun getEventHandler(sdkInstance: SdkInstance): UserStateHandler {
        var localEventHandler = eventHandlers[sdkInstance.context.appId]

        if (localEventHandler == null) {
            synchronized(eventHandlers) {
                localEventHandler = eventHandlers[sdkInstance.context.appId]

                if (localEventHandler == null) {
                    val eventHandler = UserStateHandler(sdkInstance = sdkInstance)
                    localEventHandler = eventHandler
                    eventHandlers[sdkInstance.context.appId] = eventHandler
                }
            }
        }

        return localEventHandler as UserStateHandler
    }

    fun notifyLogoutCompleted(sdkInstance: SdkInstance, flag: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutCompleted() : " }
        val eventHandler = getEventHandler(sdkInstance)
        eventHandler.sdkInstance.logger.log { "${eventHandler.tag} onLogoutCompleted() : " }
        val attributes = AttributeMap(0)
        LogoutCompletedAttributes(flag).invoke(attributes)
        // Completed events pass true and started events pass false as the second UserStateEvent
        // argument.
        eventHandler.addEvent(UserStateEvent(UserState.LOGOUT_COMPLETED, true, attributes))
    }

    fun notifyLogoutStarted(sdkInstance: SdkInstance, flag: Boolean) {
        sdkInstance.logger.log { "Core_Notifier onLogoutStarted() : " }
        val eventHandler = getEventHandler(sdkInstance)
        eventHandler.sdkInstance.logger.log { "${eventHandler.tag} onLogoutStarted() : " }
        val attributes = AttributeMap(0)
        LogoutStartedAttributes(flag).invoke(attributes)
        eventHandler.addEvent(UserStateEvent(UserState.LOGOUT_STARTED, false, attributes))
    }

    fun notifyUserAttributeTracked(sdkInstance: SdkInstance, attribute: Attribute) {
        sdkInstance.logger.log { "Core_Notifier onUserAttributeTracked() : $attribute" }
        // The notifier is fetched outside the try, so only failures after this point are logged
        // and swallowed.
        val notifier = getNotifier(sdkInstance)
        val notifierInstance = notifier.sdkInstance
        try {
            val attributes = AttributeMap(0)
            AttributeSetter(attribute, 7).invoke(attributes)
            notifierInstance.logger.log { "${notifier.tag} onUserAttributeTracked() : $attributes" }
            notifier.notifyObservers(ActionData(ActionType.USER_ATTRIBUTE_TRACKED, attributes))
        } catch (e: Throwable) {
            notifierInstance.logger.log(1, e) { "${notifier.tag} onUserAttributeTracked() : " }
        }
    }
}
