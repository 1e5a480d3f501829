package logging

/** The remote log settings, imported here under this name. */
typealias LogPolicy = app.policy.LogPolicy
