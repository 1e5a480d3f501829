/*
 * Feeds PwaKeyboardHelper a series of root heights and reads the bottom margin it sets on the
 * child view with id 42. Each setCurrentHeight starts heightJob, so report waits for that job
 * before the margin is read. adjustLayout then switches the stored lift on and off without a new
 * height.
 */
package com.dorrino.b2b.components.telecommunications

import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The PWA screens lift their web view above the soft keyboard by the height the root lost when it opened. */
@RunWith(RobolectricTestRunner::class)
class PwaKeyboardHelperTest {
    private val root = ConstraintLayout(RuntimeEnvironment.getApplication())
    private val web = View(root.context).apply { id = 42 }.also { root.addView(it, ConstraintLayout.LayoutParams(0, 0)) }
    /**
     * The helper receives the root and the id of the view it moves, not the view itself.
     */
    private val helper = PwaKeyboardHelper(root, web.id)

    /**
     * Waits up to 5 s for heightJob to complete, idling the main looper on each pass in case the
     * job posts to it. The last idle runs anything the job posted just before it completed.
     */
    private fun report(height: Int) {
        helper.setCurrentHeight(height)
        val job = helper.heightJob!!
        val until = System.currentTimeMillis() + 5_000
        while (!job.isCompleted && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun bottomMargin() = (web.layoutParams as ConstraintLayout.LayoutParams).bottomMargin

    @Test
    fun theWebViewSitsAboveTheKeyboardWhileItIsOpenAndDropsBackWhenItCloses() {
        // The first height, 2000, is the baseline, so nothing is lifted yet.
        report(2000)
        assertEquals(0, bottomMargin())
        report(1200)
        // The drop from 2000 to 1200 is taken as an 800-pixel keyboard, and the web view is raised
        // by exactly that amount.
        assertEquals(800, bottomMargin())
        helper.adjustLayout(false)
        assertEquals(0, bottomMargin())
        // adjustLayout(true) reapplies the stored 800 without a new height report, so the value
        // survives the reset to 0.
        helper.adjustLayout(true)
        assertEquals(800, bottomMargin())
    }
}
