/*
 * Wraps the article layout's root ConstraintLayout and its favourite icon, found once by ID in
 * bind; the one-argument inflate passes a null parent and leaves the view detached, while the
 * three-argument form may attach it.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of article: an article page's favourite icon.
 */
class ArticleBinding(
    private val rootView: ConstraintLayout,
    @JvmField val favouriteIcon: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ArticleBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ArticleBinding {
            // Passing parent with false lets the inflater build the root's layout params for that
            // parent without adding it; the add happens on the next line, and a null parent skips
            // it even when attachToParent is true.
            val root = inflater.inflate(R.layout.article, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ArticleBinding {
            val ids = intArrayOf(
                R.id.a_favourite_icon,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ArticleBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
            )
        }
    }
}
