/*
 * Binds the reset_programme layout: an inner parent container, the back icon, a LinearLayout for
 * the list of reset effects, and the continue button. inflate creates the tree and calls bind.
 * bind resolves four ids, throws NullPointerException naming the first one missing, and casts the
 * rest by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of reset_programme: reset a programme: back, the list of what a reset does, and continue.
 */
class ResetProgrammeBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clResetParent: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val resetItemsContainer: LinearLayout,
    @JvmField val btnContinue: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ResetProgrammeBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ResetProgrammeBinding {
            // Inflated with attachToParent false so the whole tree exists before bind runs; when
            // asked, the root is added to a non-null parent afterwards.
            val root = inflater.inflate(R.layout.reset_programme, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ResetProgrammeBinding {
            // rp_parent is a child of the root, not the root itself. The root is cast separately,
            // so the layout needs both ConstraintLayouts.
            val ids = intArrayOf(
                R.id.rp_parent,
                R.id.rp_back,
                R.id.rp_items,
                R.id.rp_continue,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[3], rp_continue, must be a QuicksandButton or the cast throws
            // ClassCastException.
            return ResetProgrammeBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as AppCompatImageView,
                views[2] as LinearLayout,
                views[3] as QuicksandButton,
            )
        }
    }
}
