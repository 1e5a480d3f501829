/*
 * Watches user-state changes and, when logout starts, removes rich push data for the given context
 * and SDK instance; every other state is only logged.
 */
package richpush

import android.content.Context
import core.model.SdkInstance
import inapp.userstate.UserState
import inapp.userstate.UserStateEvent
import inapp.userstate.UserStateListener
import richpush.logging.RichPushLogoutMessage
import richpush.logging.removeRichPush

class GarbeToStateObserver(private val context: Context, private val sdkInstance: SdkInstance) :
    UserStateListener {

    private val tag = "RichPush_5.1.2_GarbeToUserStateObserver"

    override fun onStateChange(updatedUserState: UserStateEvent) {
        try {
            sdkInstance.logger.log {
                "$tag onStateChange() : $updatedUserState"
            }
            when (updatedUserState.userState) {
                // The inner catch logs a removal failure with the dedicated logout message,
                // separately from the general error.
                UserState.LOGOUT_STARTED -> try {
                    removeRichPush(
                        context,
                        sdkInstance
                    )
                } catch (e: Throwable) {
                    sdkInstance.logger.log(1, e, message = RichPushLogoutMessage)
                }
                else -> {}
            }
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) {
                "$tag onStateChange() : "
            }
        }
    }
}
