package com.dorrino.b2b.components.multiTracker.activity

import android.os.Bundle
import android.widget.FrameLayout
import app.tracker.view.QuaneRioFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.CustomActivity

/**
 * Host of the tracker's weekly insights: opens on the week's stats (QuaneRioFragment); the logs
 * list is added over it (addFragment), and back returns to the stats.
 */
class MultiQuaneRioActivity : CustomActivity() {

    override val screenContainerId: Int
        get() = R.id.container_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container_fragment
        setContentView(container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container_fragment, QuaneRioFragment())
                .commit()
        }
    }
}
