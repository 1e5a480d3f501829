/*
 * Binds caption_pager to its ConstraintLayout root and four children, a FrameLayout header, a
 * ViewPager held in the field loadingView, a QuicksandTextView for the date and a
 * QuicksandEditText for the caption, looked up in constructor order by a local helper so the field
 * types decide the casts.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of caption_pager: a journal-style template page: header (with the menu), the pages (pager), the date and time picked and the caption the user writes.
 */
class CaptionPagerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val header: FrameLayout,
    @JvmField val loadingView: ViewPager,
    @JvmField val dateText: QuicksandTextView,
    @JvmField val caption: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CaptionPagerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CaptionPagerBinding {
            // With a non-null parent the inflater applies the root's layout attributes for that
            // parent; with the one-argument overload the parent is null and the view stays
            // detached.
            val root = inflater.inflate(R.layout.caption_pager, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CaptionPagerBinding {
            // Declared inside bind so it closes over root; the message uses the root's resources
            // to name the missing ID.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return CaptionPagerBinding(
                root as ConstraintLayout,
                required(R.id.header),
                required(R.id.loading_view),
                required(R.id.date_text),
                required(R.id.caption),
            )
        }
    }
}
