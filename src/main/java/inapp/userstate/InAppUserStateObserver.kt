/*
 * Reacts to user-state changes for one SDK instance. When logout starts, it resets in-app state;
 * when logout completes, it hands off to the in-app controller. Every other state is ignored.
 */
package inapp.userstate

import android.content.Context
import core.model.SdkInstance
import inapp.InAppManager

internal class InAppUserStateObserver(val context: Context, val sdkInstance: SdkInstance) : UserStateListener {
    override fun onStateChange(data: UserStateEvent) {
        sdkInstance.logger.log { "InApp_8.7.1_InAppUserStateObserver onStateChange(): data: $data" }
        when (data.state) {
            // Clears the controller's sync and pending-show flags, cancels its scheduled tasks and
            // resets it. It then empties the cache, the repository's data, session data and stats,
            // every cached file, and the stats handler.
            UserState.LOGOUT_STARTED -> {
                val controller = InAppManager.getController(sdkInstance)
                val controllerInstance = controller.sdkInstance
                controllerInstance.logger.log { "${controller.tag} onLogoutStarted() : " }
                controllerInstance.logger.log { "${controller.tag} resetState() : " }
                controller.isSyncCompleted = false
                controller.isShowPending = false
                controller.cancelScheduledTasks()
                controller.resetState()
                InAppManager.getCache(controllerInstance).onLogout(context)
                // From here on, managers are looked up with the SdkInstance held by the controller
                // or repository rather than the observer's own.
                val repository = InAppManager.getRepository(controllerInstance, context)
                val repositoryInstance = repository.sdkInstance
                repositoryInstance.logger.log { "${repository.tag} clearData() : " }
                repository.clearData()
                InAppManager.getFileCache(repositoryInstance).deleteAll(context)
                repositoryInstance.logger.log { "${repository.tag} clearSessionData() : " }
                repository.clearSessionData()
                repository.clearStats()
                InAppManager.getStatsHandler(controllerInstance, context).clear()
            }

            UserState.LOGOUT_COMPLETED -> {
                val controller = InAppManager.getController(sdkInstance)
                controller.sdkInstance.logger.log { "${controller.tag} onLogoutCompleted() : " }
                controller.onLogoutCompleted(context)
            }

            else -> {}
        }
    }
}
