package app.library.log

/** A log screen whose view depends on one flag; [refresh] redraws it after the flag changes. */
interface LibraryLogger {
    var flag: Boolean
    fun refresh()
}
