package torlelor

import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import base.BaseFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A screen the dots belong to (the fragment manager takes only named, public fragment classes). */
class DotsHostFragment : BaseFragment()

/** Numbered page dots: the current page's dot is full size, the others half, following the pager as it moves. */
@RunWith(RobolectricTestRunner::class)
class PageIndicatorAdapterTest {
    @Test
    fun theDotOfThePageScrolledToGrowsAndTheOneLeftShrinks() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = DotsHostFragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "dots").commitNow()
        val adapter = PageIndicatorAdapter(fragment, 3)
        val container = FrameLayout(activity)
        val dots = (0 until adapter.count).map { (adapter.instantiateItem(container, it) as FrameLayout).getChildAt(0) as TextView }
        fun scalesAfter(position: Int): List<Float> {
            adapter.onPageScrolled(position, 0f, 0)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            return dots.map { it.scaleX }
        }
        assertEquals(listOf("1", "2", "3"), dots.map { it.text.toString() })
        assertEquals(listOf(1f, 0.5f, 0.5f), scalesAfter(0))
        assertEquals(listOf(0.5f, 1f, 0.5f), scalesAfter(1))
    }
}
