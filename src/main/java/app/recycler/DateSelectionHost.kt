package app.recycler

/** A list of dates that reports the tapped row's position and its date, or null. */
interface DateSelectionHost {
    val onDateClick: (Int, Long?) -> Unit
}
