package config

/** The SDK instance's initial settings, imported here under this name. */
typealias ModuleConfig = app.config.ModuleConfig
