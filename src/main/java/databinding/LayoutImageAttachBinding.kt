/*
 * Binds one attached image of a journal entry. The companion inflates the layout, and bind looks
 * up the image, placeholder, progress bar, loading group and remove icon by id and passes them to
 * the constructor in that order.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewbinding.ViewBinding
import com.dorrino.b2b.R

/**
 * One attached image of a journal entry (layout_image_attach): the image, the grey placeholder
 * (shapeImage) and progress shown while it loads or uploads (both in group), and the remove icon.
 */
class LayoutImageAttachBinding(
    private val rootView: ConstraintLayout,
    @JvmField val image: ImageView,
    @JvmField val shapeImage: View,
    @JvmField val progress: ProgressBar,
    @JvmField val group: Group,
    @JvmField val removeIcon: ImageView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutImageAttachBinding {
            val root = inflater.inflate(R.layout.layout_image_attach, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(view: View): LayoutImageAttachBinding {
            // View.findViewById searches the whole tree and also matches the view itself; a null
            // result throws with the id's resource name.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The group slot takes a ConstraintLayout Group, which applies its visibility to the
            // views it references.
            return LayoutImageAttachBinding(
                view as ConstraintLayout,
                find(R.id.attach_image),
                find(R.id.attach_image_placeholder),
                find(R.id.attach_image_progress),
                find(R.id.attach_image_loading_group),
                find(R.id.attach_image_remove),
            )
        }
    }
}
