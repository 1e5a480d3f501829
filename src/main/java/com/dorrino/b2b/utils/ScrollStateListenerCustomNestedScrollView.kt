/*
 * Reports the scroll state of a NestedScrollView as two edges: a scroll start and a rest. Every
 * scroll change reports the start once, then pushes a pending idle check further back. Only when
 * no change has come for the idle delay does the check run, clear the flag and report the rest.
 */
package com.dorrino.b2b.utils

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * A NestedScrollView that tells [scrollStateListener] when scrolling starts and when it has come
 * to rest (no scroll change for [IDLE_DELAY_MS]).
 */
class ScrollStateListenerCustomNestedScrollView : NestedScrollView {

    fun interface ScrollStateListener {
        fun onScrollStateChanged(isScrolling: Boolean)
    }

    var scrollStateListener: ScrollStateListener? = null

    /**
     * Makes sure true is reported only once per stretch of scrolling, not on every scroll change.
     */
    private var scrolling = false

    /**
     * Runs only after a full idle delay with no further onScrollChanged call.
     */
    private val idleCheck = Runnable {
        scrolling = false
        scrollStateListener?.onScrollStateChanged(false)
    }

    /**
     * Each constructor chains to the three-argument one, so inflation from XML with or without a
     * style works.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (!scrolling) {
            scrolling = true
            scrollStateListener?.onScrollStateChanged(true)
        }
        // Debounces the idle report: changes at 0, 40 and 90 ms reschedule the check each time, so
        // false is reported at 190 ms.
        removeCallbacks(idleCheck)
        postDelayed(idleCheck, IDLE_DELAY_MS)
    }

    override fun onDetachedFromWindow() {
        // Drops a pending idle check so that it does not run after the view has left its window.
        removeCallbacks(idleCheck)
        super.onDetachedFromWindow()
    }

    companion object {
        private const val IDLE_DELAY_MS = 100L
    }
}
