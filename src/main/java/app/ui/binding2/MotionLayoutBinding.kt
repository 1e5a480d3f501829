/*
 * Binds motion_layout into a MotionLayoutBinding whose one required child is the MotionLayout with
 * id ml_motion_layout, inside a ConstraintLayout root. Inflate funnels into bind, which throws a
 * NullPointerException naming the id when it is absent.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of motion_layout: a screen whose motion layout toggles between its start and end states.
 */
class MotionLayoutBinding(
    private val rootView: ConstraintLayout,
    @JvmField val motionLayout: MotionLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MotionLayoutBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MotionLayoutBinding {
            // attachToRoot is false here, so the returned view is the layout's own root rather
            // than the parent.
            val root = inflater.inflate(R.layout.motion_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): MotionLayoutBinding {
            // With a single id, views holds one entry. views[0] below must be a MotionLayout, or
            // the cast throws a ClassCastException.
            val ids = intArrayOf(
                R.id.ml_motion_layout,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return MotionLayoutBinding(
                root as ConstraintLayout,
                views[0] as MotionLayout,
            )
        }
    }
}
