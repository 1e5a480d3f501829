package app.state

/**
 * The state a holder moves through: idle, loading, in progress at some version, or failed. Failed
 * is final; a progress state gives way only to a newer version.
 */
sealed class ViewState {
    /** How far the work has got; a later update carries a higher version. */
    open val version: Long get() = 0L
}

/** Nothing has started yet. */
object Idle : ViewState()

/** The work has started and has no progress yet. */
class Loading : ViewState()

/** The work is under way at [version]. */
class Progress(override val version: Long) : ViewState()

/** The work failed; no later state replaces this one. */
class Failed : ViewState()
