/*
 * Binds one page of the image pager: its image and progress bar, plus the root exposed a second
 * time as rootLayout. The companion inflates the page, and bind finds the two children by id.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of image_pager_item: one page of the creative image pager, its image and the progress bar shown while it loads.
 */
class ImagePagerItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val rootLayout: ConstraintLayout,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val progressBar: ProgressBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImagePagerItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImagePagerItemBinding {
            val root = inflater.inflate(R.layout.image_pager_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ImagePagerItemBinding {
            // Searches the children of root for each id and throws a NullPointerException with the
            // id's resource name when one is missing.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // After the cast, root is smart-cast to ConstraintLayout, so the same view fills both
            // rootView and rootLayout, and getRoot() and rootLayout return one object.
            return ImagePagerItemBinding(
                root as ConstraintLayout,
                root,
                find(R.id.imageView),
                find(R.id.progressBar),
            )
        }
    }
}
