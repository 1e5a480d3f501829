/*
 * Hosts N13AScreenFragment inside a small activity implementing ScreenPresenter, which records
 * some of the fragment's presenter calls as strings, in order. The screen is set up only through
 * its arguments bundle: "n13a_data" holds the N13AInfoModel, and "cta_slug", "isBranchedFlow" and
 * "parentSlug" steer the CTA and back handling. Each test compares the rendered views or the
 * recorded calls.
 */
package com.dorrino.b2b.components.bririRia.fragments

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.dorrino.b2b.components.bririRia.data.N13AInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screens.ScreenPresenter

/** The dynamic flow's N13A info screen, shown in an activity that presents screens (the role of the flow's parent activity). */
@RunWith(RobolectricTestRunner::class)
class N13AScreenFragmentTest {
    /**
     * Only goToScreen, goBack, setCtaType, setCta and setInfoButton record anything; every other
     * override does nothing. calls therefore lists just those five kinds, in the order the
     * fragment made them.
     */
    class Presenter : AppCompatActivity(), ScreenPresenter {
        val calls = mutableListOf<String>()
        override var isMuted = false
        override fun setHeading(heading: String?) {}
        override fun showProgress(show: Boolean) {}
        override fun setProgress(current: Int, total: Int) {}
        override fun setPosition(position: Int) {}
        override fun goToPosition(position: Int) {}
        override fun goToScreen(slug: String) { calls += "goTo $slug" }
        override fun goToNextScreen(animate: Boolean) {}
        override fun goBack() { calls += "back" }
        override fun popBackStack(count: Int) {}
        override fun closeScreen() {}
        override fun setIndex(index: Int) {}
        override fun pause() {}
        override fun reset() {}
        override fun release() {}
        override fun setCtaType(ctaType: String?) { calls += "ctaType $ctaType" }
        /**
         * Only the first CTA text is recorded; cta2Text and progress are dropped.
         */
        override fun setCta(cta1Text: String?, cta2Text: String?, progress: String?) { calls += "cta $cta1Text" }
        override fun setCtaEnabled(enabled: Boolean) {}
        override fun setLoading(loading: Boolean) {}
        override fun setInfoButton(showInfo: Boolean?) { calls += "info $showInfo" }
        override fun showInfo() {}
        override fun getGoalCount(): Int? = null
    }

    /**
     * commitNow attaches the fragment to android.R.id.content synchronously, so its view exists
     * when show returns. Each call builds a new activity, so a second show in the same test gets
     * its own host and its own calls.
     */
    private fun show(vararg args: Pair<String, Any?>): Pair<Presenter, N13AScreenFragment> {
        val activity = Robolectric.buildActivity(Presenter::class.java).setup().get()
        val screen = N13AScreenFragment().apply { arguments = bundleOf(*args) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return activity to screen
    }

    @Test
    fun showsTheInfoRowsAndHandsTheCtaToTheHost() {
        val (host, screen) = show(
            "n13a_data" to N13AInfoModel("", "About sleep", listOf("Wind down", "No screens"), "Got it", false),
            "cta_slug" to "next",
        )
        val view = screen.requireView()
        assertEquals("About sleep", view.findViewById<TextView>(2131365530).text.toString())
        val rows = view.findViewById<LinearLayout>(2131364114)
        assertEquals(listOf("Wind down", "No screens"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(com.dorrino.b2b.R.id.description_row_text).text.toString() })
        // The expected order is the info button with the model's false flag, then the CTA text
        // "Got it", then the CTA type taken from the "cta_slug" argument.
        assertEquals(listOf("info false", "cta Got it", "ctaType next"), host.calls)
    }

    @Test
    fun backInABranchedFlowGoesBackAndReturnsToN21bWhenOpenedFromIt() {
        val (host, screen) = show("isBranchedFlow" to true, "parentSlug" to "N21B")
        // Drops the calls made during setup, so only what back handling does is compared.
        host.calls.clear()
        // In a branched flow opened from N21B, onBackPressed returns false after asking the host
        // to go back and then to open "N21B".
        assertFalse(screen.onBackPressed())
        assertEquals(listOf("back", "goTo N21B"), host.calls)

        val (plainHost, plain) = show("parentSlug" to "N21B")
        plainHost.calls.clear()
        // With the same parentSlug but no isBranchedFlow, onBackPressed returns true and calls
        // nothing on the presenter.
        assertTrue(plain.onBackPressed())
        assertEquals(emptyList<String>(), plainHost.calls)
    }
}
