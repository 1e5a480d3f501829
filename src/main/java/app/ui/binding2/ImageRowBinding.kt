/*
 * Inflates or wraps image_row and exposes its one required child, the LinearLayout scroller,
 * alongside the ConstraintLayout root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of image_row: the row of additional images, each a highlightable card in the scroller.
 */
class ImageRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val llN12CAdditionalImageScroller: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImageRowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImageRowBinding {
            // A non-null parent lends layout params here. Attaching happens on the next line, only
            // when the flag is true and parent is non-null.
            val root = inflater.inflate(R.layout.image_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ImageRowBinding {
            val ids = intArrayOf(
                R.id.ll_n12c_additional_image_scroller,
            )
            // With a single id, views has one entry. If ll_n12c_additional_image_scroller is
            // absent, bind throws a NullPointerException carrying its resource name before any
            // binding exists.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ImageRowBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
            )
        }
    }
}
