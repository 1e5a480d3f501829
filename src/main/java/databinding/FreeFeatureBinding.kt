/*
 * Binds a free feature page's FAQ list and view-all label. Inflation runs through the companion to
 * bind, which looks up both ids in order and casts the results by index.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of free_feature: a free feature's page: its FAQ list and the view-all toggle under it.
 */
class FreeFeatureBinding(
    private val rootView: ConstraintLayout,
    @JvmField val rvFaq: RecyclerView,
    @JvmField val tvViewAll: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FreeFeatureBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FreeFeatureBinding {
            val root = inflater.inflate(R.layout.free_feature, parent, false)
            // The root is attached only when asked and when a parent exists; otherwise the caller
            // adds it.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): FreeFeatureBinding {
            // Index 0 is the FAQ list and index 1 the view-all label, as the casts below assume.
            val ids = intArrayOf(
                R.id.ff_rv_faq,
                R.id.ff_tv_view_all,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A subclass of RecyclerView passes the cast; any other view type in that slot throws
            // ClassCastException.
            return FreeFeatureBinding(
                root as ConstraintLayout,
                views[0] as RecyclerView,
                views[1] as QuicksandTextView,
            )
        }
    }
}
