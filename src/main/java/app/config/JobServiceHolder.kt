package app.config

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.Fragment

/**
 * What its callers share: a screen that loads its content from the network and shows an offline
 * state with a retry button (the retry click sets [retryClicked], hides the offline state and
 * fetches again), a motion layout that a click toggles between its start and end states, and the
 * measurement job service's [uploader], finished when the last upload request is processed.
 */
abstract class JobServiceHolder : Fragment() {

    /** Set when the user asked for a retry from the offline state. */
    var retryClicked: Boolean = false

    /** The layout whose start and end states a click toggles. */
    lateinit var motionLayout: MotionLayout

    /** The uploader that finishes the measurement job. */
    var uploader: Any? = null

    /** Shows (true) or hides (false) the offline state with its retry button. */
    abstract fun showOfflineState(show: Boolean)

    /** Loads the screen's content; [fromCache] reads what was stored before the network. */
    abstract fun fetchData(fromCache: Boolean)
}
