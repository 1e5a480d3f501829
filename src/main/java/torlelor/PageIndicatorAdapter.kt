/*
 * Builds numbered page dots for a ViewPager and restyles them while the pager scrolls. The dot for
 * the current page gets the themed background at full scale, and the other dots get the primary
 * circle at half scale. instantiateItem inflates each dot and appends it to dots, and
 * onPageScrolled indexes that list by page position. The first scroll callback restyles every dot.
 * Later callbacks restyle only the previous and new dots, and only when the position changed.
 */
package torlelor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.scaleView
import com.dorrino.b2b.widgets.QuicksandTextView
import base.BaseFragment

class PageIndicatorAdapter(
    private val fragment: BaseFragment, private val pages: Int
) : PagerAdapter(), ViewPager.OnPageChangeListener {
    private var selectedPosition = 0
    /**
     * Null until the first scroll callback, which makes onPageScrolled do a full pass over all
     * dots.
     */
    private var lastSelectedPosition: Int? = null
    private val dots = ArrayList<QuicksandTextView>()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        selectedPosition = position
        if (lastSelectedPosition == null) {
            repeat(dots.size) { i ->
                if (selectedPosition != i) {
                    dots[i].setBackgroundResource(R.drawable.circle_primary)
                    scaleView(
                        dots[i],
                        dots[i].scaleY,
                        0.5f,
                        dots[i].scaleX,
                        0.5f
                    )
                } else {
                    dots[i].setBackgroundResource(R.drawable.circle_themed_10_8)
                    scaleView(
                        dots[i],
                        dots[i].scaleX,
                        1.0f,
                        dots[i].scaleY,
                        1.0f
                    )
                }
            }
        } else if (lastSelectedPosition != selectedPosition) {
            // Only two dots change here; the new dot's scale starts from a fixed 0.5, the half
            // scale that unselected dots have.
            dots[lastSelectedPosition!!].setBackgroundResource(R.drawable.circle_primary)
            scaleView(
                dots[lastSelectedPosition!!],
                dots[lastSelectedPosition!!].scaleY,
                0.5f,
                dots[lastSelectedPosition!!].scaleX,
                0.5f
            )
            dots[selectedPosition].setBackgroundResource(R.drawable.circle_themed_10_8)
            scaleView(dots[selectedPosition], 0.5f, 1.0f, 0.5f, 1.0f)
        }
        // Always recorded, so the next callback compares against it; positions 2 then 2 again
        // restyle nothing.
        lastSelectedPosition = position
    }

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getCount(): Int {
        // With pages = 5 the pager creates up to five dots, labelled 1 to 5.
        return try {
            pages
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layout = LayoutInflater.from(fragment.context)
            .inflate(R.layout.item_mini_course_page_indicator, null) as ViewGroup

        val dot = layout.findViewById<QuicksandTextView>(R.id.tv_dot_mcp)
        dot.text = (position + 1).toString()
        // dots only grows, because destroyItem leaves both the list and the container untouched.
        dots.add(dot)

        container.addView(layout)
        return layout
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so an identity check pairs
        // them.
        return view === `object`
    }
}
