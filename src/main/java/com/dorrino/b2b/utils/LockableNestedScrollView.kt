/*
 * A NestedScrollView whose touch scrolling can be switched off at runtime. While it is locked,
 * both touch methods return false without calling the parent class, so no drag starts.
 */
package com.dorrino.b2b.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {
    /**
     * Starts unlocked.
     */
    private var scrollable = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Short-circuits, so a locked view never intercepts and its children keep receiving
        // touches.
        return scrollable && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return scrollable && super.onTouchEvent(ev)
    }

    /**
     * Call this method to control scrolling on this view
     */
    fun setScrollingEnabled(enabled: Boolean) {
        this.scrollable = enabled
    }
}
