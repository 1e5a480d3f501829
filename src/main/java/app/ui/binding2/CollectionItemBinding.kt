/*
 * Binds collection_item to its ConstraintLayout root and a LottieAnimationView for progress, with
 * both inflate overloads funnelling into bind, which finds the view by ID and throws
 * NullPointerException naming the ID if it is missing.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.dorrino.b2b.R

/**
 * Binding of collection_item: a library collection card's progress (a fraction; 1 when completed).
 */
class CollectionItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val progressView: LottieAnimationView,
) : ViewBinding {
    /**
     * Returns the root passed to the constructor, typed as ConstraintLayout.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CollectionItemBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CollectionItemBinding {
            // The inflater is always told not to attach; the parent only serves for layout params,
            // and the attach happens on the next line when requested.
            val root = inflater.inflate(R.layout.collection_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CollectionItemBinding {
            val ids = intArrayOf(
                R.id.ci_progress_view,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views holds exactly one entry, matching the one ID above.
            return CollectionItemBinding(
                root as ConstraintLayout,
                views[0] as LottieAnimationView,
            )
        }
    }
}
