/*
 * Wraps the options_row layout's title and icon, so a card's top row can be bound on its own or,
 * as QuestionCardBinding does, as a nested binding of an included view. inflate creates the view
 * tree and passes it to bind, which resolves both ids and fails on the first one missing.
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
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of options_row: a card's top row with its title and the options (more) icon.
 */
class OptionsRowBinding(
    private val rootView: ConstraintLayout,
    @JvmField val title: QuicksandTextView,
    @JvmField val cueMap: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OptionsRowBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionsRowBinding {
            // The root is built detached and then added, so the parent still informs layout
            // params; a null parent with attachToParent true leaves the view unattached.
            val root = inflater.inflate(R.layout.options_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): OptionsRowBinding {
            // Missing ids throw with their resource name. The root must itself be a
            // ConstraintLayout, or the cast below throws.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return OptionsRowBinding(
                root as ConstraintLayout,
                required(R.id.title),
                required(R.id.cue_map),
            )
        }
    }
}
