package app.callbacks5

import app.settings.SettingsSource

/**
 * The crash-reporting core as the code reaches it under this name: it is started in the
 * background with the source of its settings and keeps that source for what it reads later.
 */
class ItemListScreen {

    /** The settings source given at initialisation; null until then. */
    @Volatile
    var settingsSource: SettingsSource? = null
        private set

    fun initializeWith(source: SettingsSource) {
        settingsSource = source
    }
}
