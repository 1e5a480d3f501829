package inapp3

import android.content.Context
import app.core3.InstanceRegistry
import app.listeners6.AuthorityDatabase
import app.security.FileStorage
import core.model.SdkInstance

/**
 * The in-app module's work on app open for one SDK instance (DispatchRunnable kind 1): the cached
 * HTML assets of the campaigns are cleared when due, then the module is initialised and synced.
 */
class AppOpenHandler(private val context: Context, private val sdkInstance: SdkInstance) {

    val tag = "InApp_8.7.1_AppOpenHandler"

    /** The instance's storage side; its local repository keeps the time of the last cleanup. */
    val repository: AuthorityDatabase = InstanceRegistry.getIntegrationHandler(sdkInstance, context)

    /** Deletes the HTML assets ("<campaignId>/html") of every campaign cached for the instance. */
    fun clearHtmlAssets() {
        val storage = FileStorage(context, sdkInstance)
        for (campaignId in storage.listFolders()) {
            if (storage.doesDirectoryExists("$campaignId/html")) {
                sdkInstance.logger.log(3) { "$tag clearHtmlAssets() : campaignId: $campaignId" }
                storage.deleteFolder("$campaignId/html")
            }
        }
    }
}
