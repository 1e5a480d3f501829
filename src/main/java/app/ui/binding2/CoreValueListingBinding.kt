/*
 * Binds core_value_listing to its ConstraintLayout root, a back image, a title text and a
 * RecyclerView, with each inflate path running bind on the inflated tree to resolve three IDs in
 * order and cast them into the constructor's typed fields.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of core_value_listing: the core values to pick a goal from: back, heading, and the list of core value cards.
 */
class CoreValueListingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val tvTitle: QuicksandTextView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CoreValueListingBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CoreValueListingBinding {
            // The parent, when given, supplies layout params for the root while the inflater is
            // told not to attach; addView below performs the attach.
            val root = inflater.inflate(R.layout.core_value_listing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CoreValueListingBinding {
            // rv_core_values binds into recyclerView; the array order must match the cast order at
            // the constructor call.
            val ids = intArrayOf(
                R.id.iv_back,
                R.id.tv_title,
                R.id.rv_core_values,
            )
            // Lookup runs in array order and stops at the first missing ID with a
            // NullPointerException carrying its resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return CoreValueListingBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as RecyclerView,
            )
        }
    }
}
