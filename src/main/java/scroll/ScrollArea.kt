package scroll

import androidx.compose.foundation.gestures.ScrollScope

/** Names used by code that scrolls an area. */
class ScrollArea {
    /** What a fling scrolls: a scroll scope of the area (scrollBy moves it and returns the pixels consumed). */
    interface BindingTarget : ScrollScope
}
