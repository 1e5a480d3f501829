package runtime

/** Records values and positions as a caller passes through them. */
interface Tracker {
    /** Records one flag. */
    fun track(value: Boolean)

    /** Marks the given position. */
    fun mark(position: Int)
}
