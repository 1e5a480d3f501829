package inapp

import core.model.SdkInstance

/**
 * Runs an in-app's actions for one SDK instance; failures are logged on that instance.
 */
class ActionHandler(val sdkInstance: SdkInstance) {

    /** Logged when a listener throws while handling an action. */
    class ListenerErrorMessage(val handler: ActionHandler) : Function0<String> {
        override fun invoke(): String = "InApp_8.7.1_ActionHandler onActionPerformed() : "
    }
}
