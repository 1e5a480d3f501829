package com.dorrino.b2b.libPackage.exoPlayer2

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.TimeBar
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The player's time bar: a DefaultTimeBar that also lets a posted task end a scrub
 * ([stopScrubbing], run by app.ui.callbacks.DispatchingRunnable), telling the scrub listeners
 * where it stopped.
 */
class CustomTimeBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : DefaultTimeBar(context, attrs) {

    private val scrubListeners = CopyOnWriteArraySet<TimeBar.OnScrubListener>()
    private var currentPosition = 0L

    override fun addListener(listener: TimeBar.OnScrubListener) {
        super.addListener(listener)
        scrubListeners.add(listener)
    }

    override fun removeListener(listener: TimeBar.OnScrubListener) {
        super.removeListener(listener)
        scrubListeners.remove(listener)
    }

    override fun setPosition(position: Long) {
        super.setPosition(position)
        currentPosition = position
    }

    /** Ends the scrub: releases the pressed state and the parent's touch hold, and tells each listener. */
    fun stopScrubbing(canceled: Boolean) {
        isPressed = false
        parent?.requestDisallowInterceptTouchEvent(false)
        invalidate()
        for (listener in scrubListeners) {
            listener.onScrubStop(this, currentPosition, canceled)
        }
    }
}
