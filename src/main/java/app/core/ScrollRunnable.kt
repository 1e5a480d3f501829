package app.core

import androidx.recyclerview.widget.RecyclerView
import app.dashboard.callbacks.DashboardTeleFragment
import java.util.Timer

/** A Runnable posted to a list; [kind] picks what it does with [target]. */
class ScrollRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // The tele packages list scrolls on by itself, one step every 2.4 s, until it is
            // first touched.
            3 -> {
                val fragment = target as DashboardTeleFragment
                val list = fragment.binding?.extra as RecyclerView? ?: return
                fragment.autoScrollTimer?.cancel()
                fragment.autoScrollTimer = Timer().apply {
                    scheduleAtFixedRate(DashboardTeleFragment.AutoScrollTask(fragment), 2400L, 2400L)
                }
                list.addOnItemTouchListener(DashboardTeleFragment.ScrollTouchListener(fragment))
            }
        }
    }
}
