/*
 * Binds selection_list, combining plain views with a nested binding: the view under content is
 * handed to MenuHeaderBinding.bind, so content holds that binding, not a view. The other three
 * fields come from a typed local lookup that throws on a missing id.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of selection_list: a template screen listing options to tick: header with its menu, title, the options (chips) and the done button.
 */
class SelectionListBinding(
    private val rootView: ConstraintLayout,
    @JvmField val content: MenuHeaderBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val options: ChipGroup,
    @JvmField val doneButton: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SelectionListBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SelectionListBinding {
            val root = inflater.inflate(R.layout.selection_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SelectionListBinding {
            // T comes from the parameter each call fills, so title, options and doneButton need no
            // casts; a wrong view type fails with ClassCastException at the constructor call.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The content lookup runs first, so a missing content id throws before title is
            // checked.
            return SelectionListBinding(
                root as ConstraintLayout,
                MenuHeaderBinding.bind(required<View>(R.id.content)),
                required(R.id.title),
                required(R.id.options),
                required(R.id.done_button),
            )
        }
    }
}
