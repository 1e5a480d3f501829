/*
 * Binds three text views of goal_form to typed fields over a ConstraintLayout root. As in the
 * other holders, inflate hands off to bind, which resolves the ids in order and casts each one to
 * a text view.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_form: a goal's date form: the chosen value, its first and third value fields (day and month).
 */
class GoalFormBinding(
    private val rootView: ConstraintLayout,
    @JvmField val selectedText: QuicksandTextView,
    @JvmField val firstValueView: QuicksandTextView,
    @JvmField val thirdValueView: QuicksandTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalFormBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalFormBinding {
            // Inflating without attaching means the return value is the goal_form root itself, not
            // the parent.
            val root = inflater.inflate(R.layout.goal_form, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalFormBinding {
            // gf_selected, gf_first_value and gf_third_value map to indices 0, 1 and 2. They fill
            // selectedText, firstValueView and thirdValueView in that order.
            val ids = intArrayOf(
                R.id.gf_selected,
                R.id.gf_first_value,
                R.id.gf_third_value,
            )
            // A lookup that finds nothing throws at once and names the id by its resource name.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalFormBinding(
                root as ConstraintLayout,
                views[0] as QuicksandTextView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
            )
        }
    }
}
