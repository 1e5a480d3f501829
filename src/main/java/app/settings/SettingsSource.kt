package app.settings

/** Where a component reads its settings from; handed to it when it is initialised. */
interface SettingsSource
