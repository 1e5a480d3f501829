/*
 * Gives typed access to the five views of a list screen with an options menu. inflate builds the
 * layout and passes its root to bind, which requires every id and fails fast with a
 * NullPointerException naming the missing resource. The long run of properties below are aliases
 * with no state. header, headerBinding, icon, menuHolder, includedLayout, includedRow, optionsRow,
 * content, contentBinding and motionHeader all return this binding. So a chain such as
 * header.titleText or content.continueButton reaches the same view as the direct field.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of item_menu_screen: a template's list screen with an options menu: back, title, the options icon, the items as rows, and continue.
 */
class ItemMenuBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val cueMap: AppCompatImageView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    /**
     * Returns the root ConstraintLayout itself; none of the five child fields can be the root,
     * because bind never searches the root's own id.
     */
    override fun getRoot(): ConstraintLayout = rootView

    val header: ItemMenuBinding get() = this

    val headerBinding: ItemMenuBinding get() = this

    /**
     * optionsIcon and menuButton both read cueMap, so a listener set through either alias lands on
     * one view.
     */
    val optionsIcon: AppCompatImageView get() = cueMap

    val container: LinearLayout get() = listContainer

    val icon: ItemMenuBinding get() = this

    val menuHolder: ItemMenuBinding get() = this

    val menuButton: AppCompatImageView get() = cueMap

    val includedLayout: ItemMenuBinding get() = this

    val includedRow: ItemMenuBinding get() = this

    val optionsRow: ItemMenuBinding get() = this

    val content: ItemMenuBinding get() = this

    val contentBinding: ItemMenuBinding get() = this

    val motionHeader: ItemMenuBinding get() = this

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ItemMenuBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemMenuBinding {
            // Inflated detached; the parent, if given, only shapes layout params until the next
            // line adds the root.
            val root = inflater.inflate(R.layout.item_menu_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ItemMenuBinding {
            val ids = intArrayOf(
                R.id.ims_back,
                R.id.ims_title,
                R.id.ims_options,
                R.id.ims_rows,
                R.id.ims_continue,
            )
            // A root that is not a ViewGroup has no children to search, so bind fails on the first
            // id, ims_back.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // Casts follow the order of ids: views[2] is ims_options and becomes cueMap, and
            // views[3] is ims_rows and becomes listContainer.
            return ItemMenuBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as AppCompatImageView,
                views[3] as LinearLayout,
                views[4] as QuicksandButton,
            )
        }
    }
}
