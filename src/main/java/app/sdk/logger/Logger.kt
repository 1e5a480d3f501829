package app.sdk.logger

/** The messaging SDK's logger, imported here under this name. */
typealias Logger = app.trigger2.Logger2
