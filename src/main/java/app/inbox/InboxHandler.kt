/*
 * Declares what an inbox module must provide: clearing its data for an SDK instance, and moving
 * data between the old and new instances' databases during migration.
 */
package app.inbox

import android.content.Context
import app.core3.ModuleInfoProvider
import core.model.SdkInstance
import database.DatabaseAccess

interface InboxHandler : ModuleInfoProvider {
  fun clearData(context: Context, sdkInstance: SdkInstance)

  fun onDatabaseMigration(
    context: Context,
    newSdkInstance: SdkInstance,
    oldSdkInstance: SdkInstance,
    newDatabaseManager: DatabaseAccess,
    oldDatabaseManager: DatabaseAccess,
  )
}
