/*
 * Binds the pick-three screen: a heading, three text fields, a ChipGroup of options, a done button
 * and a nested options row. bind collects the six direct views by id in order. It then looks up
 * is_secondary_icon on its own and hands that view to OptionsRowBinding.bind, so this binding
 * holds a nested binding rather than a plain view. Any missing id throws a NullPointerException
 * with the resource name before the object exists, so a caller never receives a partly bound
 * screen.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of item_select: the pick-three screen: its heading, the three answer fields, the suggestions to fill them from, the done button and the options row whose icon opens the edit/delete menu.
 */
class ItemSelectBinding(
    private val rootView: ConstraintLayout,
    @JvmField val heading: QuicksandTextView,
    @JvmField val firstField: QuicksandEditText,
    @JvmField val secondField: QuicksandEditText,
    @JvmField val thirdField: QuicksandEditText,
    @JvmField val optionsLayout: ChipGroup,
    @JvmField val doneButton: QuicksandButton,
    @JvmField val secondaryIcon: OptionsRowBinding,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemSelectBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemSelectBinding {
            // Inflated detached, then added to parent only when attachToParent is true and parent
            // is not null.
            val root = inflater.inflate(R.layout.item_select, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemSelectBinding {
            val ids = intArrayOf(
                R.id.is_heading,
                R.id.is_first_field,
                R.id.is_second_field,
                R.id.is_third_field,
                R.id.is_options_layout,
                R.id.is_done_button,
            )
            // views[i] lines up with ids[i]. The secondary icon is kept out of this list because
            // its result goes through OptionsRowBinding.bind instead of a cast.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Arguments are evaluated left to right: the root cast, the six casts, then the nested
            // lookup. So a root that is not a ConstraintLayout fails before is_secondary_icon is
            // searched.
            return ItemSelectBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandEditText,
                views[2] as QuicksandEditText,
                views[3] as QuicksandEditText,
                views[4] as ChipGroup,
                views[5] as QuicksandButton,
                OptionsRowBinding.bind(
                    ViewBindings.findChildViewById<View>(root, R.id.is_secondary_icon)
                        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.is_secondary_icon))
                ),
            )
        }
    }
}
