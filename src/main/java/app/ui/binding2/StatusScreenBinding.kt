/*
 * Inflates or binds the status_screen layout and holds its root and its one required child, the
 * included banner, as a typed binding. Both inflate overloads end in bind, which finds the banner
 * under the root and throws at once if it is missing.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of status_screen: a screen with a status banner (the included banner layout) shown
 * while its status holds.
 */
class StatusScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val banner: BannerBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): StatusScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): StatusScreenBinding {
            // The parent is passed only for layout parameters and attaching happens on the next
            // line, so a null parent with attachToParent true still inflates but attaches nothing.
            val root = inflater.inflate(R.layout.status_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): StatusScreenBinding {
            val id = R.id.ss_banner
            val banner = ViewBindings.findChildViewById<View>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return StatusScreenBinding(root as ConstraintLayout, BannerBinding.bind(banner))
        }
    }
}
