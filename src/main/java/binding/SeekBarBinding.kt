/*
 * Inflates seek_bar_screen, or binds an existing view of it, keeping the root and the required
 * seek bar. inflate always inflates detached and passes the root to bind. bind throws a
 * NullPointerException naming the resource if the seek bar is missing.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/** Binding of seek_bar_screen: a 0 to 10 scale the user (or a preset button) sets. */
class SeekBarBinding(
    private val rootView: ConstraintLayout,
    @JvmField val seekBar: AppCompatSeekBar,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SeekBarBinding {
            val root = inflater.inflate(R.layout.seek_bar_screen, parent, false)
            // The root is added only when attachToParent is true. A null parent is skipped by the
            // safe call, so the root stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): SeekBarBinding {
            val seekBar = ViewBindings.findChildViewById<AppCompatSeekBar>(root, R.id.seek_bar)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.seek_bar))
            // The root must be a ConstraintLayout or this cast throws.
            return SeekBarBinding(root as ConstraintLayout, seekBar)
        }
    }
}
