/*
 * Gives typed access to a detail screen's scroll view, section column, expandable content, arrow
 * and more-or-less text. bind looks up five ids in a fixed order and casts each result by its
 * position. The inflate overloads only create the detail_screen view and pass its root to bind.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of detail_screen: a course's detail screen: its scrolling column of sections, the content that the arrow expands and collapses, and the more or less text.
 */
class DetailBinding(
    private val rootView: ConstraintLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val container: LinearLayout,
    @JvmField val contentView: ConstraintLayout,
    @JvmField val arrowIcon: AppCompatImageView,
    @JvmField val ctaText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DetailBinding {
            // The parent, when given, is used here only for layout params. Attaching happens on
            // the next line, so bind always receives the layout's own root rather than the parent.
            val root = inflater.inflate(R.layout.detail_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): DetailBinding {
            val ids = intArrayOf(
                R.id.ds_scroll,
                R.id.ds_container,
                R.id.ds_content,
                R.id.ds_arrow,
                R.id.ds_cta,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Positions tie ids to casts: views[2] is ds_content cast to ConstraintLayout and
            // views[4] is ds_cta cast to QuicksandTextView. Inserting an id means shifting every
            // later index.
            return DetailBinding(
                root as ConstraintLayout,
                views[0] as NestedScrollView,
                views[1] as LinearLayout,
                views[2] as ConstraintLayout,
                views[3] as AppCompatImageView,
                views[4] as QuicksandTextView,
            )
        }
    }
}
