package app.repository

import android.content.Context
import app.security.PreferenceStore
import core.model.SdkInstance

/**
 * The local repository of one SDK instance (InstanceRegistry.getIntegrationHandler builds one per
 * instance): the instance's key-value preferences, where the saved session ("user_session") and
 * the feature status ("feature_status") are kept.
 */
class LocalRepositoryImpl(
    val context: Context,
    preferences: PreferenceStore,
    val sdkInstance: SdkInstance,
) {
    /** The instance's preferences, as the session and feature-status readers reach them. */
    val preferenceStore: Preferences = Preferences(preferences)

    /** Holds the instance's [PreferenceStore]. */
    class Preferences(val preferences: PreferenceStore) {
        /** The same store, under the name the push log switch writes it by. */
        val store: PreferenceStore get() = preferences
    }

    /** The same preferences holder, under the name the in-app cleanup reads them by. */
    val storage: Preferences get() = preferenceStore

    /** The same preferences holder, under the name the push log switch reads them by. */
    val preferences: Preferences get() = preferenceStore
}
