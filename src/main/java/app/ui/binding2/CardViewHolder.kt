/*
 * Binds card_view_holder, a ConstraintLayout root holding a HorizontalScrollView, a ChipGroup and
 * a RecyclerView, by having inflate build and optionally attach the tree and bind resolve the
 * three IDs in argument order with a local helper that passes the views straight to the
 * constructor.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.google.android.material.chip.ChipGroup

/**
 * Binding of card_view_holder: a collection section: its category chips in a horizontal scroll and the cards list below.
 */
class CardViewHolder(
    private val rootView: ConstraintLayout,
    @JvmField val scrollView: HorizontalScrollView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CardViewHolder = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CardViewHolder {
            // attachToParent is not passed to the inflater; the root is added by hand below, and a
            // null parent means no attach at all.
            val root = inflater.inflate(R.layout.card_view_holder, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CardViewHolder {
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // A root that is not a ConstraintLayout fails this first argument's cast with
            // ClassCastException before any child is looked up.
            return CardViewHolder(
                root as ConstraintLayout,
                required(R.id.scroll_view),
                required(R.id.chip_group),
                required(R.id.recycler_view),
            )
        }
    }
}
