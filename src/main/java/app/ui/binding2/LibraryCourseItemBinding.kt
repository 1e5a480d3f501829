package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of library_course_item: a short course card of the library: its description, premium tag, progress text, the days row and the CTA.
 */
class LibraryCourseItemBinding(
    private val rootView: CardView,
    @JvmField val descriptionText: QuicksandTextView,
    @JvmField val premiumTag: QuicksandTextView,
    @JvmField val progressText: QuicksandTextView,
    @JvmField val daysContainer: LinearLayout,
    @JvmField val ctaText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): CardView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LibraryCourseItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LibraryCourseItemBinding {
            val root = inflater.inflate(R.layout.library_course_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LibraryCourseItemBinding {
            val ids = intArrayOf(
                R.id.lci_description,
                R.id.lci_premium,
                R.id.lci_progress,
                R.id.lci_days,
                R.id.lci_cta,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return LibraryCourseItemBinding(
                root as CardView,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as LinearLayout,
                views[4] as QuicksandTextView,
            )
        }
    }
}
