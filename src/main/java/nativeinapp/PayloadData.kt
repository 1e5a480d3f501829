package nativeinapp

import androidx.annotation.AnimRes

/**
 * The style a native in-app's primary container is drawn with (PrimaryContainer.style): the
 * [animation] it enters and leaves the screen with, null when it has none.
 */
class PayloadData(val animation: Animation?) {

    /** The container's exit animation resource; -1 when it leaves without one. */
    class Animation(@AnimRes val exitAnimation: Int)
}
