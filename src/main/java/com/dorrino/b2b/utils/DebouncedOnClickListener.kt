package com.dorrino.b2b.utils

import android.os.SystemClock
import android.view.View

/** Passes a click on only when the previous one was at least [intervalMs] earlier (no double taps). */
class DebouncedOnClickListener(
    private val listener: View.OnClickListener,
    private val intervalMs: Long = DEFAULT_INTERVAL_MS
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < intervalMs) return
        lastClickTime = now
        listener.onClick(v)
    }

    companion object {
        const val DEFAULT_INTERVAL_MS = 600L

        @JvmStatic
        fun wrap(listener: View.OnClickListener): View.OnClickListener = DebouncedOnClickListener(listener)
    }
}
