/*
 * Builds MultiQuaneRioActivity and checks which fragment occupies R.id.container_fragment as
 * addFragment and goBack change the back stack.
 */
package com.dorrino.b2b.components.multiTracker.activity

import androidx.fragment.app.Fragment
import app.tracker.view.QuaneRioFragment
import com.dorrino.b2b.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** The tracker's weekly insights: opens on the week's stats, a screen added over them goes back to them. */
@RunWith(RobolectricTestRunner::class)
class MultiQuaneRioActivityTest {
    @Test
    fun opensOnTheStatsAndBackLeavesTheScreenOverThemThenTheActivity() {
        val activity = Robolectric.buildActivity(MultiQuaneRioActivity::class.java).setup().get()
        val fm = activity.supportFragmentManager
        // Exactly one QuaneRioFragment exists, so setup does not add the stats screen twice.
        assertEquals(1, fm.fragments.count { it is QuaneRioFragment })
        assertTrue(fm.findFragmentById(R.id.container_fragment) is QuaneRioFragment)

        val logs = Fragment()
        activity.addFragment(logs)
        // The transaction from addFragment is not run until the pending transactions are executed.
        fm.executePendingTransactions()
        assertEquals(logs, fm.findFragmentById(R.id.container_fragment))
        activity.goBack()
        // The pop started by the first goBack finishes on the main looper, so the looper is idled
        // before the container is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fm.findFragmentById(R.id.container_fragment) is QuaneRioFragment)
        // With only the stats fragment left, the next goBack finishes the activity instead of
        // popping.
        activity.goBack()
        assertTrue(activity.isFinishing)
    }
}
