/*
 * Gives typed access to the banner layout's ConstraintLayout root and the LinearLayout container
 * inside it, with both inflate overloads delegating to bind, which requires the container ID under
 * the root.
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
 * Binding of banner: a status banner: the container shown while the status holds.
 */
class BannerBinding(
    private val rootView: ConstraintLayout,
    @JvmField val container: LinearLayout,
) : ViewBinding {
    /**
     * The return type is narrowed to ConstraintLayout; the same object passed to the constructor
     * is returned each time.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BannerBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): BannerBinding {
            // The root is inflated unattached even when attachToParent is true and added
            // afterwards, so bind runs after any attach has happened.
            val root = inflater.inflate(R.layout.banner, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): BannerBinding {
            val ids = intArrayOf(
                R.id.b_container,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return BannerBinding(
                root as ConstraintLayout,
                views[0] as LinearLayout,
            )
        }
    }
}
