/*
 * Inflates or binds suggestion_input into a typed holder: the included toolbar wrapped in its own
 * binding, two text views, the input field and the entries column. Both inflate overloads funnel
 * into bind, which resolves every child by id and throws if any is absent, so callers get either a
 * complete binding or an exception.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of suggestion_input: a template's writing screen: toolbar, heading, a suggestion of what to write, the input field and the entries made.
 */
class SuggestionBinding(
    private val rootView: ConstraintLayout,
    @JvmField val customToolbar: CustomToolbarBinding,
    @JvmField val title: QuicksandTextView,
    @JvmField val suggestionText: QuicksandTextView,
    @JvmField val inputField: QuicksandEditText,
    @JvmField val entries: LinearLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SuggestionBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SuggestionBinding {
            val root = inflater.inflate(R.layout.suggestion_input, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SuggestionBinding {
            // Searches below root for id; T is inferred from the constructor parameter each call
            // feeds, so a view of another class fails there with ClassCastException, and a missing
            // one throws NullPointerException naming the resource.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The include is fetched as a plain View and handed to CustomToolbarBinding.bind; the
            // other four arguments take their class from the constructor parameters.
            return SuggestionBinding(
                root as ConstraintLayout,
                CustomToolbarBinding.bind(required<View>(R.id.custom_toolbar)),
                required(R.id.title),
                required(R.id.suggestion_text),
                required(R.id.input_field),
                required(R.id.entries),
            )
        }
    }
}
