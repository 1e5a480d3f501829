/*
 * Gives typed access to an article header's cover image and duration label. The companion inflates
 * the layout and bind looks up both views by id, so a layout lacking either one fails when it is
 * bound.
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
 * Binding of article_header: an article's cover image and duration label.
 */
class ArticleHeaderBinding(
    private val rootView: ConstraintLayout,
    @JvmField val coverImage: AppCompatImageView,
    @JvmField val durationText: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ArticleHeaderBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ArticleHeaderBinding {
            val root = inflater.inflate(R.layout.article_header, parent, false)
            // A null parent means no attachment, whatever attachToParent says.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ArticleHeaderBinding {
            // T comes from the constructor slot each call fills, so coverImage is looked up as
            // AppCompatImageView and durationText as QuicksandTextView.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return ArticleHeaderBinding(
                root as ConstraintLayout,
                find(R.id.coverImage),
                find(R.id.durationText),
            )
        }
    }
}
