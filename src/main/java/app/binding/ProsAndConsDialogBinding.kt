/*
 * Inflates pros_and_cons_dialog or binds an existing root, which must be a LinearLayout, and finds
 * the text input, seek bar and submit button by id. Each view is looked up in turn, and the first
 * missing one raises a NullPointerException with its resource name; a view of the wrong type fails
 * its cast instead.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText

/**
 * Binding of pros_and_cons_dialog: the dialog that adds one pro or con, with its text, its score
 * (a seek bar, score = progress + 1) and submit.
 */
class ProsAndConsDialogBinding(
    private val rootView: LinearLayout,
    @JvmField val descriptionInput: QuicksandEditText,
    @JvmField val scoreSeekBar: AppCompatSeekBar,
    @JvmField val submitButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProsAndConsDialogBinding {
            val root = inflater.inflate(R.layout.pros_and_cons_dialog, parent, false)
            // parent may be null; then attaching is skipped and the caller gets a detached root.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ProsAndConsDialogBinding {
            // Order matters here: the casts below read views by index, with 0 the input, 1 the
            // seek bar and 2 the button.
            val ids = intArrayOf(R.id.pcd_description, R.id.pcd_score, R.id.pcd_submit)
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return ProsAndConsDialogBinding(
                root as LinearLayout,
                views[0] as QuicksandEditText,
                views[1] as AppCompatSeekBar,
                views[2] as QuicksandButton,
            )
        }
    }
}
