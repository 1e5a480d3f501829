package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of worry_time: the worry-time card (label, hint, the worry written down and the four
 * rows of steps shown once the worry time has come), a body text that opens fully with read more,
 * and a pager of images.
 */
class WorryTimeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val label: QuicksandTextView,
    @JvmField val hint: QuicksandTextView,
    @JvmField val worryText: QuicksandTextView,
    @JvmField val rowOne: ConstraintLayout,
    @JvmField val rowTwo: ConstraintLayout,
    @JvmField val rowThree: ConstraintLayout,
    @JvmField val rowFour: ConstraintLayout,
    @JvmField val bodyText: QuicksandTextView,
    @JvmField val readMore: QuicksandTextView,
    @JvmField val imagePager: ViewPager,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The body text and its read-more control under the names the in-app card uses. */
    val descriptionText: QuicksandTextView get() = bodyText
    val readMoreButton: QuicksandTextView get() = readMore

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WorryTimeBinding {
            val root = inflater.inflate(R.layout.worry_time, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): WorryTimeBinding {
            val ids = intArrayOf(
                R.id.worry_label, R.id.worry_hint, R.id.worry_text,
                R.id.worry_row_one, R.id.worry_row_two, R.id.worry_row_three, R.id.worry_row_four,
                R.id.worry_body, R.id.worry_read_more, R.id.worry_image_pager,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return WorryTimeBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as ConstraintLayout,
                views[4] as ConstraintLayout,
                views[5] as ConstraintLayout,
                views[6] as ConstraintLayout,
                views[7] as QuicksandTextView,
                views[8] as QuicksandTextView,
                views[9] as ViewPager,
            )
        }
    }
}
