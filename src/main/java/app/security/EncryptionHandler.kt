/*
 * Moves an SDK instance's storage back to unencrypted form and records encryption state in the
 * shared preference store. onStorageEncryptionDisabled2 deletes the encrypted shared-preferences
 * file, then calls StorageCleaner.clearStorage, logging any throwable instead of rethrowing it.
 * clearStorage marks the state non-encrypted and builds a copy of the instance with encryption
 * switched off. It then runs StorageStateManager.migrate with both instances and their database
 * accesses, closes both databases, deletes a database file and drops the instance's cached
 * preference store. storeCurrentState2 writes the setting ordinal and the mode name under keys
 * suffixed with the app id.
 */
package app.security

import logging.Logger2
import core.model.SdkInstance
import config.ModuleConfig
import app.config3.StorageEncryptionConfig
import app.config3.StorageSecurityConfig
import app.logs.LoadAuthoritiesLogAction
import app.logs.MigrationLogSupplier
import app.logs.SessionExpiryLogSupplier
import app.logs.TemplateLogSupplier
import database.DatabaseAccess
import encryption.EncryptionMode
import encryption.EncryptionSetting
import messages.StringLogSupplier
import android.content.Context

internal class EncryptionHandler(
    private val context: Context,
    private val sdkInstance: SdkInstance
) {
    fun onStorageEncryptionDisabled2(context: Context, sdkInstance: SdkInstance, state: EncryptionMode) {
        Logger2.log(sdkInstance.logger, 0, null, null) {
            "Core_EncryptionHandler onStorageEncryptionDisabled() : Storage Encryption is disabled, will clear the shared pref: $state"
        }
        // The outer try keeps any failure in clearing from reaching the caller. The inner try lets
        // clearing go on even if deleting the preferences file throws.
        try {
            Logger2.log(sdkInstance.logger, 0, null, null, CampaignsLambda.f)
            try {
                Logger2.log(sdkInstance.logger, 0, null, null, RecentActivitiesFragment.f)
                Logger2.log(sdkInstance.logger, 0, null, null, StringLogSupplier("pref_moe_encrypted", 1))
                context.deleteSharedPreferences("pref_moe_encrypted")
            } catch (e: Throwable) {
                Logger2.log(sdkInstance.logger, 1, e, null, StorageErrorLogSupplier.f)
            }
            StorageCleaner.clearStorage(sdkInstance, context)
            Logger2.log(sdkInstance.logger, 0, null, null, BackClickListener2.g)
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e, null, CollectionsUtil.f)
        }
    }

    fun clearStorage(sdkInstance: SdkInstance, context: Context) {
        Logger2.log(sdkInstance.logger, 0, null, null, EncryptionHandler2(this))
        val stateManager = StorageStateManager(context, sdkInstance)
        val encryptionMode = EncryptionMode.NON_ENCRYPTED
        Logger2.log(sdkInstance.logger, 0, null, null, MigrationLogSupplier(stateManager, 13))
        // The state is set before the migration, so it stays non-encrypted even if the steps below
        // throw.
        stateManager.updateState(encryptionMode)
        try {
            Logger2.log(sdkInstance.logger, 0, null, null, SessionExpiryLogSupplier(stateManager, 12))
            val moduleConfig = ModuleConfig(sdkInstance.appConfig.appId)
            // The copy shares appConfig and metaData with the original and differs only in this
            // module config, which has encryption off and the remote storage settings.
            moduleConfig.securityConfig = StorageSecurityConfig(StorageEncryptionConfig(false))
            moduleConfig.storageSettings = sdkInstance.remoteConfig.storageSettings
            val unencryptedSdkInstance = SdkInstance(sdkInstance.appConfig, moduleConfig, sdkInstance.metaData)
            val databaseAccess = DatabaseAccess(context, unencryptedSdkInstance)
            val encryptedDatabaseAccess = DatabaseAccess(context, sdkInstance)
            StorageStateManager.migrate(context, unencryptedSdkInstance, sdkInstance, databaseAccess, encryptedDatabaseAccess)
            // Both writable handles are closed before the database file is deleted below.
            databaseAccess.dao.helper.writableDatabase.close()
            encryptedDatabaseAccess.dao.helper.writableDatabase.close()
            context.deleteDatabase("MOEInteractions")
            Logger2.log(sdkInstance.logger, 0, null, null, LoadAuthoritiesLogAction(stateManager, 13))
        } catch (e: Throwable) {
            Logger2.log(sdkInstance.logger, 1, e, null, LoadAuthoritiesLogAction(stateManager, 12))
        }
        val stateSdk = stateManager.sdkInstance
        // Uses the same class lock as EncryptionPreferenceRegistry.getPreferences, so the next
        // lookup for this app id opens a fresh store.
        synchronized(EncryptionPreferenceRegistry::class.java) {
            EncryptionPreferenceRegistry.instances.remove(stateSdk.appConfig.appId)
        }
        Logger2.log(stateManager.sdkInstance.logger, 0, null, null, TemplateLogSupplier(stateManager, 17))
    }

    fun storeCurrentState2(setting: EncryptionSetting, mode: EncryptionMode) {
        Logger2.log(sdkInstance.logger, 0, null, null) { "Core_EncryptionHandler storeCurrentState(): " }
        // Drops cached stores, so the shared store is reopened before the writes below.
        EncryptionPreferenceRegistry.refresh()
        val appId: String = sdkInstance.appConfig.appId
        val key = "is_storage_encryption_enabled$appId"
        // The key is the fixed prefix plus the app id, e.g. app id "abc" gives
        // "is_storage_encryption_enabledabc". Stored ordinals follow the declaration order of
        // EncryptionSetting, so reordering that enum changes what saved values mean.
        EncryptionPreferenceRegistry.getPreferences(context).putInt(key, setting.ordinal)
        val stateKey = "core_moengage_pref_state$appId"
        EncryptionPreferenceRegistry.getPreferences(context).putString(stateKey, mode.name)
    }
}
