/*
 * Hosts each selling element fragment inside a minimal SellingScreenFragment. It checks that the
 * element fills its views from its argument Bundle and calls the host's onChildViewReady exactly
 * once. show attaches the host to an activity, then adds the child with its arguments into the
 * host's container through the child fragment manager. Both steps use commitNow, so the views
 * exist when the test reads them. Host only counts readiness calls and does nothing else with
 * them.
 */
package app.callbacks2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.monetization.SellingScreenFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The elements of a campaign's mini selling screen, each shown inside the selling screen that
 * hosts it: they fill themselves from their arguments and tell that screen they are ready.
 */
@RunWith(RobolectricTestRunner::class)
class SellingElementsTest {
    /**
     * Replaces the host's own layout with an empty FrameLayout under CONTAINER, so children can be
     * added without any selling screen content around them.
     */
    class Host : SellingScreenFragment() {
        var ready = 0
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(requireContext()).apply { id = CONTAINER }
        override fun onChildViewReady() { ready++ }
    }

    private fun show(child: Fragment, args: Bundle): Host {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val host = Host()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // Added through the host's child fragment manager, so the host is the child's parent
        // fragment.
        host.childFragmentManager.beginTransaction().add(CONTAINER, child.apply { arguments = args }).commitNow()
        return host
    }

    @Test
    fun acb2ShowsItsTextsAndOneCardPerIconInTheTemplateColour() {
        val child = Acb2Fragment()
        val host = show(child, Bundle().apply {
            putString("acb2_title", "Why join")
            putString("acb2_desc", "Three reasons")
            putStringArrayList("acb2_icon_list", arrayListOf("a.png", "b.png"))
            putStringArrayList("acb2_title_list", arrayListOf("Calm", "Focus"))
            putString("template_colour", "#112233")
        })
        val binding = child.binding!!
        // Acb2 puts its title in the view bound as secondaryButton and its description in
        // primaryButton, which is why those fields are read here.
        assertEquals("Why join", (binding.secondaryButton as TextView).text.toString())
        assertEquals("Three reasons", (binding.primaryButton as TextView).text.toString())
        // The title's text colour is the parsed template colour.
        assertEquals(Color.parseColor("#112233"), (binding.secondaryButton as TextView).currentTextColor)
        val list = binding.contentLayout as RecyclerView
        // Measured and laid out so the RecyclerView has a size. The item count of 2 then shows one
        // card per icon.
        list.measure(0, 0); list.layout(0, 0, 1080, 600)
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(1, host.ready)
    }

    @Test
    fun cb7AddsOneIconRowPerFileAndABadColourStillLeavesTheTexts() {
        val child = Cb7Fragment()
        val host = show(child, Bundle().apply {
            putString("cb7_title", "Included")
            putStringArrayList("cb7_icon_list", arrayListOf("x.png", "y.png", "z.png"))
            // An unparsable colour must not stop the title and the icon rows from being set.
            putString("template_colour", "not-a-colour")
        })
        assertEquals("Included", (child.binding!!.subtitleText as TextView).text.toString())
        // Three icon files give three child views.
        assertEquals(3, (child.binding!!.icon as LinearLayout).childCount)
        assertEquals(1, host.ready)
    }

    @Test
    fun ib1TellsItsScreenItIsReadyEvenWithoutAnImage() {
        // With empty arguments there is no image, yet the element still reports ready exactly
        // once.
        assertEquals(1, show(Ib1ImageFragment(), Bundle()).ready)
    }

    companion object {
        /**
         * The id given to the host's container view; children are added under it.
         */
        private const val CONTAINER = 0x0EEE0001
    }
}
