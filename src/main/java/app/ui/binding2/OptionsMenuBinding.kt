/*
 * Collects the views of the options_menu layout into one object and adds read-only aliases, so
 * callers that know the card, day or answer field under other names reach the same instances. The
 * inflate overloads build the tree and pass it to bind. bind looks up five ids in a fixed order
 * and turns them into constructor arguments by position. Nothing is cached or copied: each alias
 * getter returns the field it wraps.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of options_menu: a dated result card, its day and month labels and the container its answers go in.
 */
class OptionsMenuBinding(
    private val rootView: ConstraintLayout,
    @JvmField val cardView: CardView,
    @JvmField val day: QuicksandTextView,
    @JvmField val month: QuicksandTextView,
    @JvmField val headingsContainer: LinearLayout,
    /** The answer field when the layout serves as a one-answer form; hidden in result rows. */
    @JvmField val inputField: QuicksandEditText,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Alias of day; both names refer to one view, so changes made through either show in both.
     */
    val dayNumber: QuicksandTextView
        get() = day

    val card: CardView
        get() = cardView

    /**
     * Alias of headingsContainer: answers added here land in the same LinearLayout.
     */
    val answersContainer: LinearLayout
        get() = headingsContainer

    /** The answer field under the name the age step uses. */
    val ageInput: QuicksandEditText
        get() = inputField

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): OptionsMenuBinding = inflate(inflater, parent, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OptionsMenuBinding {
            val root = inflater.inflate(R.layout.options_menu, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): OptionsMenuBinding {
            // Order matters, because views[i] below is cast to the type of the i-th constructor
            // argument. Adding or moving an id means shifting every index after it. For example,
            // om_input_field is the fifth id, so it becomes views[4], the inputField.
            val ids = intArrayOf(
                R.id.card_view,
                R.id.day,
                R.id.month,
                R.id.headings_container,
                R.id.om_input_field,
            )
            // All lookups happen before any cast, so a missing id throws NullPointerException
            // naming the resource before the binding is partly built. A view that is present but
            // of the wrong type throws ClassCastException in the casts below.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return OptionsMenuBinding(
                root as ConstraintLayout,
                views[0] as CardView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as LinearLayout,
                views[4] as QuicksandEditText,
            )
        }
    }
}
