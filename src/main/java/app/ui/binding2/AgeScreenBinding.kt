/*
 * Inflates or binds age_screen, keeping the statement text, the SeekBar named progressBar and the
 * next button in typed fields. Both inflate overloads end in bind, and the one-argument form
 * inflates with no parent and no attaching.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of age_screen: a rating step: the statement shown, the slider the user sets its rank on, and the next button.
 */
class AgeScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val titleView: QuicksandTextView,
    @JvmField val progressBar: SeekBar,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AgeScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AgeScreenBinding {
            val root = inflater.inflate(R.layout.age_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): AgeScreenBinding {
            // Index 0 is the title, 1 the SeekBar and 2 the next button; the casts below rely on
            // this order.
            val ids = intArrayOf(
                R.id.as_title_view,
                R.id.as_progress_bar,
                R.id.as_next_button,
            )
            // Each id is searched under root, and the first absent one throws a
            // NullPointerException with its resource name, so no binding is built with a missing
            // view.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A layout root other than ConstraintLayout throws a ClassCastException here.
            return AgeScreenBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as SeekBar,
                views[2] as QuicksandButton,
            )
        }
    }
}
