/*
 * Binds one screen17_item layout: a text view holding a key and an edit field beside it. The key
 * getter reads the text view live, so whatever text is set on keyText is what key returns.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of screen17_item: an item of the sections screen: the section it opens (its key shown as text) and an input field.
 */
class Screen17Binding(
    private val rootView: ConstraintLayout,
    @JvmField val keyText: QuicksandTextView,
    @JvmField val input: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Read fresh on each access, not stored; an empty text view yields an empty string, never
     * null.
     */
    val key: String get() = keyText.text.toString()

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): Screen17Binding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): Screen17Binding {
            val root = inflater.inflate(R.layout.screen17_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): Screen17Binding {
            val ids = intArrayOf(
                R.id.screen17_key,
                R.id.screen17_input,
            )
            // Two ids only; a missing one throws NullPointerException with the resource name, so a
            // layout without screen17_input cannot be bound.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // views[0] must be the text view and views[1] the edit field, matching the order of
            // ids above.
            return Screen17Binding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandEditText,
            )
        }
    }
}
