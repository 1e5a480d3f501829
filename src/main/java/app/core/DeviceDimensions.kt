package app.core

/** The in-app code names the screen and view sizes of core.model under this package too. */
typealias DeviceDimensions = core.model.DeviceDimensions
