/*
 * Binds the add-reflection layout's image preview, remove icon and add-image row. Inflation goes
 * through the companion to bind, which collects the children from one list of ids and casts each
 * result by its position in that list.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of add_reflection: the add-reflection step's image: the preview with its remove icon, and the add-image row shown instead when there is none.
 */
class AddReflectionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clImagePreview: ConstraintLayout,
    @JvmField val ivRemoveImage: AppCompatImageView,
    @JvmField val llAddImage: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AddReflectionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddReflectionBinding {
            val root = inflater.inflate(R.layout.add_reflection, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AddReflectionBinding {
            // This order fixes the indexes used below: 0 is the preview, 1 the remove icon and 2
            // the add-image row, so changing one list without the other puts views in the wrong
            // slots.
            val ids = intArrayOf(
                R.id.ar_cl_image_preview,
                R.id.ar_iv_remove_image,
                R.id.ar_ll_add_image,
            )
            // Each id is resolved among the root's children, and the first one missing stops the
            // map with a NullPointerException that names it.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The casts throw ClassCastException when a view in the layout is of a different class
            // than its slot expects.
            return AddReflectionBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as AppCompatImageView,
                views[2] as LinearLayout,
            )
        }
    }
}
