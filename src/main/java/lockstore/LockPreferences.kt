package lockstore

/** The PIN lock's store under the package the lock activity imports it from. */
typealias LockPreferences = app.lockprefs.LockPreferences
