/*
 * Builds the view binding of the core_value_info layout, whose root is a ConstraintLayout, and
 * exposes its image and text children as fields. inflate always inflates detached, adds the root
 * to the parent only when asked, then hands the root to bind. bind looks up each child by id,
 * fails if one is missing, and casts the root and the children to their widget types.
 */
package infobinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of core_value_info: one core-value info card, its image and its text.
 */
class CoreValueInfoBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: AppCompatImageView,
    @JvmField val text: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreValueInfoBinding {
            // Inflating with false, then adding the view by hand, keeps the layout's own root as
            // the value passed to bind. A null parent with attachToParent true adds nothing.
            val root = inflater.inflate(R.layout.core_value_info, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CoreValueInfoBinding {
            val ids = intArrayOf(
                R.id.image,
                R.id.text,
            )
            // The views are found in the order of ids, so views[0] is the image and views[1] is
            // the text. A missing id throws and names its resource.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return CoreValueInfoBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
            )
        }
    }
}
