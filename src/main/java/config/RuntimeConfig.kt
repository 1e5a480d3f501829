package config

/** The SDK instance's remote config, imported here under this name. */
typealias RuntimeConfig = app.runtime.RuntimeConfig
