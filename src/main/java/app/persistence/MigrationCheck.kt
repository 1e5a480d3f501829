package app.persistence

import android.database.Cursor

/**
 * Row callback over data_migrations: sets [pending]'s first element when a row names the overlay
 * build, so that migration is still to run.
 */
class MigrationCheck(private val pending: Array<Boolean>) : (Cursor) -> Unit {
    override fun invoke(row: Cursor) {
        if (BUILD_OVERLAYS == row.getString(0)) {
            pending[0] = true
        }
    }

    companion object {
        const val BUILD_OVERLAYS = "BUILD_OVERLAYS"
    }
}
