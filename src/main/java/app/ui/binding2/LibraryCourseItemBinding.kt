/*
 * Binds a library course card. The fields are the description, premium tag, progress and CTA
 * texts, the days LinearLayout, the title, the banner image, an overlay view, and two layouts: a
 * ConstraintLayout and a MotionLayout. The card itself is the root and is not looked up. bind
 * resolves ten ids in array order and casts them by index. MotionLayout extends ConstraintLayout,
 * so lci_content would still pass its cast if it were a MotionLayout, but lci_motion must be a
 * MotionLayout.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.cardview.widget.CardView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of library_course_item: a short course card of the library: its description, premium tag, progress text, the days row and the CTA, and the title, banner, overlay and the layouts holding them.
 */
class LibraryCourseItemBinding(
    private val rootView: CardView,
    @JvmField val descriptionText: QuicksandTextView,
    @JvmField val premiumTag: QuicksandTextView,
    @JvmField val progressText: QuicksandTextView,
    @JvmField val daysContainer: LinearLayout,
    @JvmField val ctaText: QuicksandTextView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val bannerImage: ImageView,
    @JvmField val overlayView: View,
    @JvmField val constraintLayout: ConstraintLayout,
    @JvmField val motionLayout: MotionLayout,
) : ViewBinding {
    /**
     * Returns the CardView root.
     */
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LibraryCourseItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LibraryCourseItemBinding {
            // The root is inflated detached, and the parent only gives it layout params until it
            // is added below.
            val root = inflater.inflate(R.layout.library_course_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LibraryCourseItemBinding {
            // The indices used below come from this order: lci_banner is 6, lci_overlay is 7,
            // lci_content is 8 and lci_motion is 9.
            val ids = intArrayOf(
                R.id.lci_description,
                R.id.lci_premium,
                R.id.lci_progress,
                R.id.lci_days,
                R.id.lci_cta,
                R.id.lci_title,
                R.id.lci_banner,
                R.id.lci_overlay,
                R.id.lci_content,
                R.id.lci_motion,
            )
            // All ten lookups run first; the first absent id throws a NullPointerException with
            // its resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Five of the ten fields are QuicksandTextView, so a reordering among those ids still
            // casts and only puts the texts in the wrong fields.
            return LibraryCourseItemBinding(
                root as CardView,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as LinearLayout,
                views[4] as QuicksandTextView,
                views[5] as QuicksandTextView,
                views[6] as ImageView,
                views[7] as View,
                views[8] as ConstraintLayout,
                views[9] as MotionLayout,
            )
        }
    }
}
