package app.callbacks2

/** A calendar screen whose click handlers switch it between its states (1 shows the picked day). */
interface CalendarScreenHost {
    fun setState(state: Int)
}
