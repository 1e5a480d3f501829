package app.logging

/** The messaging SDK's logger, imported here under this name. */
typealias Logger2 = app.trigger2.Logger2
