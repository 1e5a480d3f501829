package app.dataaccess

import app.security.PreferenceStore
import database.DatabaseAccess

/** The storage of one SDK instance a repository reads and writes: its database and its preferences. */
class DataAccessor(
    val database: DatabaseAccess,
    val preferences: PreferenceStore,
) {
    /** The same preferences, under the name the push handler reads them by. */
    val preference: PreferenceStore get() = preferences
}
