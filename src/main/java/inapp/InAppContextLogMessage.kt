/*
 * Logs the in-app context from the instance's cache, read only when invoke runs.
 */
package inapp

import core.model.SdkInstance

class InAppContextLogMessage(val instance: SdkInstance) : Function0<String> {
    override fun invoke(): String {
        return "InApp_8.7.1_Utils logCurrentInAppState() : InApp-Context: " + InAppInstanceProvider.getCache(instance).inAppContext
    }
}
