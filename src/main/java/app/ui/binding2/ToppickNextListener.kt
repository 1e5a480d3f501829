/*
 * Inflates or binds add_reflection_screen into a holder for the reflection field, the image icon,
 * the loading overlay and dots, the add-image and picked-image frames and the image. bind resolves
 * seven views up front and casts them by index. Six more views are looked up from the root on
 * every read, so bind does not check them and fails nowhere if they are absent.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widget.ui.LoadingDots
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of add_reflection_screen: the add-reflection screen of a goal: the reflection field, the image icon, the picked picture (in place of its add button), and the overlay with loading dots shown while it saves.
 */
class ToppickNextListener(
    private val rootView: ConstraintLayout,
    @JvmField val reflectionInput: QuicksandEditText,
    @JvmField val iconButton: AppCompatImageView,
    @JvmField val loadingOverlay: FrameLayout,
    @JvmField val loadingDots: LoadingDots,
    @JvmField val addImageContainer: FrameLayout,
    @JvmField val imageContainer: FrameLayout,
    @JvmField val image: AppCompatImageView,
) : ViewBinding {
    /**
     * The returned root is the ConstraintLayout that bind received, so the getters below search
     * this same tree.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ToppickNextListener = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ToppickNextListener {
            val root = inflater.inflate(R.layout.add_reflection_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ToppickNextListener {
            // Order matters here: each id's position is the index cast below, so inserting an id
            // means shifting every later views[n].
            val ids = intArrayOf(
                R.id.ars_reflection_input,
                R.id.ars_icon_button,
                R.id.ars_loading_overlay,
                R.id.ars_loading_dots,
                R.id.ars_add_image_container,
                R.id.ars_image_container,
                R.id.ars_image,
            )
            // All seven must exist below root; the first missing one throws with its resource
            // name, and the ids after it are not searched.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A view of the wrong class, such as a plain ImageView at ars_loading_dots, fails here
            // with ClassCastException.
            return ToppickNextListener(
                root as ConstraintLayout,
                views[0] as QuicksandEditText,
                views[1] as AppCompatImageView,
                views[2] as FrameLayout,
                views[3] as LoadingDots,
                views[4] as FrameLayout,
                views[5] as FrameLayout,
                views[6] as AppCompatImageView,
            )
        }
    }

    /** The attached image and its upload state (progress while uploading, retry after a failure). */
    val attachedImage: AppCompatImageView get() = rootView.findViewById(R.id.ars_attached_image)
    /**
     * Unlike the constructor fields, this getter and the ones after it call findViewById on each
     * access and cache nothing, so every read repeats the search.
     */
    val uploadedIcon: AppCompatImageView get() = rootView.findViewById(R.id.ars_uploaded_icon)
    val uploadProgress: com.airbnb.lottie.LottieAnimationView get() = rootView.findViewById(R.id.ars_upload_progress)
    val uploadingGroup: androidx.constraintlayout.widget.Group get() = rootView.findViewById(R.id.ars_uploading_group)
    val retryGroup: androidx.constraintlayout.widget.Group get() = rootView.findViewById(R.id.ars_retry_group)
    /** The rows of the reminder intentions offered for the goal's frequency (EventCallback kind 26). */
    val intentionsContainer: android.widget.LinearLayout get() = rootView.findViewById(R.id.ars_intentions_container)
}
