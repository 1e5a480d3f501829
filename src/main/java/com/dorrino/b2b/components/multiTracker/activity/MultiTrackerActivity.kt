package com.dorrino.b2b.components.multiTracker.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.loginflow.TrackerFragment
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.LogHelper

/**
 * Host of the multi-tracker flow: opens on the tracker screen, and the tracker's steps (notes and
 * the rest) replace it in the same container. The intent's "source" and "mood" are kept for the
 * steps' analytics.
 */
class MultiTrackerActivity : AppCompatActivity() {

    val logTag: String = LogHelper.makeLogTag("MultiTrackerActivity")

    /** Where the tracker was opened from, as the opener passed it. */
    var source: String? = null

    /** The mood the tracker was opened with; 0 when none was passed. */
    var mood: Int = 0

    /** The step currently shown in the container. */
    lateinit var customFragment: Fragment

    /** The fragment manager the steps are shown through. */
    val trackerFragmentManager: FragmentManager
        get() = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = R.id.container_fragment
        setContentView(container)
        source = intent.getStringExtra("source")
        mood = intent.getIntExtra("mood", 0)
        if (savedInstanceState == null) {
            customFragment = TrackerFragment()
            trackerFragmentManager.beginTransaction()
                .replace(R.id.container_fragment, customFragment)
                .commit()
        } else {
            trackerFragmentManager.findFragmentById(R.id.container_fragment)?.let { customFragment = it }
        }
    }
}
