/*
 * Declares the hooks a card module implements: one-time module setup, setup per SDK instance, app
 * open, data clearing, module start and stop, and moving between two instances' databases.
 */
package card

import android.content.Context
import app.core3.ModuleInfoProvider
import core.model.SdkInstance
import database.DatabaseAccess

interface CardHandler : ModuleInfoProvider {
    fun onAppOpen(context: Context, sdkInstance: SdkInstance)
    /**
     * Takes a source and a target database access, along with the two SDK instances involved.
     */
    fun onDatabaseMigration(
        context: Context,
        sdkInstance: SdkInstance,
        otherInstance: SdkInstance,
        fromDatabaseAccess: DatabaseAccess,
        toDatabaseAccess: DatabaseAccess
    )
    fun initialiseModule(context: Context)
    fun initialise(context: Context, sdkInstance: SdkInstance)
    fun clearData(context: Context, sdkInstance: SdkInstance)
    fun onModuleStart()
    fun onModuleStop()
}
