/*
 * Inflates mini_selling_screen or binds an existing root, finding the close button, the elements
 * column and the CTA container by id and casting each to its declared type. Both entry points end
 * in bind, which throws a NullPointerException naming the first missing id; the root itself must
 * be a ConstraintLayout.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of mini_selling_screen: the close button, the column the campaign's selling elements are
 * added to, and the container of the call-to-action element.
 */
class MiniSellingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val closeButton: AppCompatImageView,
    @JvmField val elementsContainer: LinearLayout,
    @JvmField val ctaContainer: FrameLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MiniSellingBinding {
            // Inflating with attachToParent false keeps the inflater from attaching the root. The
            // root is added to parent by hand only when asked, so a null parent leaves it
            // detached.
            val root = inflater.inflate(R.layout.mini_selling_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MiniSellingBinding {
            // views follows this order: index 0 is close, 1 is elements and 2 is the CTA.
            val ids = intArrayOf(R.id.mini_selling_close, R.id.mini_selling_elements, R.id.mini_selling_cta)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return MiniSellingBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as LinearLayout,
                views[2] as FrameLayout,
            )
        }
    }
}
