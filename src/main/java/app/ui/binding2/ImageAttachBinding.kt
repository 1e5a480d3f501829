package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of image_attach_screen: writing with an attached image: the text field, the hint shown while it is empty, the attach button and the row of attached images.
 */
class ImageAttachBinding(
    private val rootView: ConstraintLayout,
    @JvmField val editText: QuicksandEditText,
    @JvmField val emptyHint: QuicksandTextView,
    @JvmField val attachButton: AppCompatImageView,
    @JvmField val imageList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The attach button under the names the image callbacks use for it. */
    val attachIcon: AppCompatImageView get() = attachButton
    val iconView: AppCompatImageView get() = attachButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImageAttachBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ImageAttachBinding {
            val root = inflater.inflate(R.layout.image_attach_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ImageAttachBinding {
            val ids = intArrayOf(
                R.id.ia_edit_text,
                R.id.ia_empty_hint,
                R.id.ia_attach,
                R.id.ia_image_list,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ImageAttachBinding(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as RecyclerView,
            )
        }
    }

    /** The label that shows the picked reminder time. */
    val labelView: QuicksandTextView get() = rootView.findViewById(R.id.ia_label)
}
