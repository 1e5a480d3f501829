/*
 * Builds the typed holder for goals_mi_option_row: both inflate overloads end in bind, which looks
 * up the icon and text children by id and throws if either is missing.
 */
package itembinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of goals_mi_option_row: one choice of a motivational interview page, its selection
 * icon and its text.
 */
class ListItem(
    private val rootView: LinearLayout,
    @JvmField val iconView: AppCompatImageView,
    @JvmField val textView: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ListItem = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ListItem {
            // The parent here only supplies layout params; the next line does any attaching by
            // hand, and a null parent leaves the row detached.
            val root = inflater.inflate(R.layout.goals_mi_option_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ListItem {
            // The id order fixes views[0] as the icon and views[1] as the text below; the casts
            // fail if the layout's view types differ.
            val ids = intArrayOf(R.id.goals_mi_option_row_icon, R.id.goals_mi_option_row_text)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ListItem(root as LinearLayout, views[0] as AppCompatImageView, views[1] as QuicksandTextView)
        }
    }
}
