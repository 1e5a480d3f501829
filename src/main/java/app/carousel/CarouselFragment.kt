package app.carousel

import androidx.fragment.app.Fragment
import java.util.Timer

/**
 * The dashboard's community carousel. It holds the state its helpers work on: AutoScrollTask
 * steps [scrollPosition] through the four cards on [autoScrollTimer], and CarouselTouchListener
 * turns the automatic scrolling off for good once the user touches the list.
 */
open class CarouselFragment : Fragment() {

    val logTag = "CarouselFragment"

    var autoScrollEnabled = true

    var autoScrollTimer: Timer? = null

    var scrollPosition = 0

    /** The timer thread must not outlive the view it scrolls. */
    override fun onDestroyView() {
        autoScrollTimer?.cancel()
        autoScrollTimer = null
        super.onDestroyView()
    }

    /** What the carousel's click analytics report about the user. */
    interface CarouselCallbacks {
        val onboardingCompleted: Boolean
        val groupJoined: Boolean
    }
}
