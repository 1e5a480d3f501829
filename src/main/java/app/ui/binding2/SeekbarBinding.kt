/*
 * Binds the seekbar layout, which exposes only its label text view; the root ConstraintLayout
 * comes back from getRoot. Inflate and bind work as in the other bindings here: one required id,
 * looked up and cast by position.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of seekbar: a labelled seek bar's label, showing the text of the step picked.
 */
class SeekbarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val label: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SeekbarBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeekbarBinding {
            val root = inflater.inflate(R.layout.seekbar, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SeekbarBinding {
            // Only s_label is required; any other views in the layout are not reached through this
            // binding.
            val ids = intArrayOf(
                R.id.s_label,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // The root cast throws ClassCastException if the layout's top view is not a
            // ConstraintLayout.
            return SeekbarBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
            )
        }
    }
}
