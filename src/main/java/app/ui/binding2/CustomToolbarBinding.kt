/*
 * Gives typed access to a toolbar's back button, heading and options button. inflate builds the
 * custom_toolbar layout and hands the root to bind, which looks up each id and passes the views
 * straight to the constructor.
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
 * Binding of custom_toolbar: a screen's toolbar with its back button, heading and options menu button.
 */
class CustomToolbarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val heading: QuicksandTextView,
    @JvmField val optionsMenu: AppCompatImageView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): CustomToolbarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): CustomToolbarBinding {
            // attachToRoot stays false, so the parent only supplies layout params. The addView
            // below attaches the root only when asked, and with a null parent nothing is attached.
            val root = inflater.inflate(R.layout.custom_toolbar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): CustomToolbarBinding {
            // The target type is inferred from the constructor parameter that each call fills, so
            // a view of the wrong class fails with ClassCastException in bind. A missing id throws
            // NullPointerException naming its resource.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return CustomToolbarBinding(
                root as ConstraintLayout,
                required(R.id.back_button),
                required(R.id.heading),
                required(R.id.options_menu),
            )
        }
    }
}
