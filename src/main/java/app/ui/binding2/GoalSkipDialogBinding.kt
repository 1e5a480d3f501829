/*
 * Inflates or wraps the skip-goal dialog layout and holds its six child views as typed fields.
 * Both inflate overloads end in bind, which looks each id up under the root, stops at the first
 * one it cannot find and casts the results in the order of its id list.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_skip_dialog: the skip-a-goal confirmation with its undo and yes buttons and the loader shown while it saves.
 */
class GoalSkipDialogBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivSkipIcon: AppCompatImageView,
    @JvmField val tvSkipTitle: QuicksandTextView,
    @JvmField val tvGoalTitle: QuicksandTextView,
    @JvmField val btnSkipUndo: QuicksandButton,
    @JvmField val btnSkipYes: QuicksandButton,
    @JvmField val loaderLayout: ConstraintLayout,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalSkipDialogBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalSkipDialogBinding {
            // Inflating with attachToParent false still lets a non-null parent supply layout
            // params. Attaching is done by hand on the next line, and with a null parent the flag
            // has no effect.
            val root = inflater.inflate(R.layout.goal_skip_dialog, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalSkipDialogBinding {
            val ids = intArrayOf(
                R.id.iv_skip_icon,
                R.id.tv_skip_title,
                R.id.tv_goal_title,
                R.id.btn_skip_undo,
                R.id.btn_skip_yes,
                R.id.loader_layout,
            )
            // Ids are resolved in list order, so views[i] matches the i-th id. If btn_skip_yes
            // were absent, the message would read Missing required view with ID: followed by its
            // package:id/btn_skip_yes resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalSkipDialogBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandButton,
                views[4] as QuicksandButton,
                views[5] as ConstraintLayout,
            )
        }
    }
}
