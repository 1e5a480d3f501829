/*
 * Inflates or binds torle_lor_activity, whose root is a CoordinatorLayout, and keeps the NPS
 * bottom sheet as a LinearLayout field. bind uses the same id-list pass as the other screens even
 * though there is only one id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of torle_lor_activity: the TorleLor screen's NPS bottom sheet.
 */
class TorleLorActivityBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val npsBottomSheet: LinearLayout,
) : ViewBinding {
    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): TorleLorActivityBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TorleLorActivityBinding {
            // Inflated without attaching so that the parent's layout parameters apply; when
            // attachToParent is true the view is added afterwards.
            val root = inflater.inflate(R.layout.torle_lor_activity, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): TorleLorActivityBinding {
            // With one id, views has a single entry, and the bottom sheet must be a LinearLayout
            // or the cast below throws.
            val ids = intArrayOf(
                R.id.tla_nps_bottom_sheet,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return TorleLorActivityBinding(
                root as CoordinatorLayout,
                views[0] as LinearLayout,
            )
        }
    }
}
