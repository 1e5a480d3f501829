/*
 * Gives typed access to the thumbnail image and duration label of the video_header layout. inflate
 * creates the layout, attaches it when asked and passes it to bind. bind resolves both views by id
 * and fails fast on a missing one. Loading the thumbnail and setting the text are left to the
 * caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of video_header: a video's thumbnail and duration label (its play button is looked up by id).
 */
class VideoHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val thumbnailImage: AppCompatImageView,
    @JvmField val durationText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): VideoHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoHeaderBinding {
            // With attachToRoot false, the inflater returns the header's root, not the parent, as
            // bind needs.
            val root = inflater.inflate(R.layout.video_header, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): VideoHeaderBinding {
            // Each call's T comes from the constructor parameter it fills. A wrongly typed view
            // throws ClassCastException, and an absent id throws NullPointerException naming the
            // resource.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return VideoHeaderBinding(
                root as ConstraintLayout,
                find(R.id.thumbnailImage),
                find(R.id.durationText),
            )
        }
    }
}
