/*
 * Binds open_goals_screen's header, menu button, goal name, goal description and continue button
 * into an OpenGoalsBinding. The header is exposed both as the headerView layout and, through
 * header, as the binding itself. Both inflate overloads end in bind's checks.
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
 * Binding of open_goals_screen: the template's goals step: the header with its options menu, the template's goal and its description, and continue.
 */
class OpenGoalsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val headerView: ConstraintLayout,
    @JvmField val menuButton: AppCompatImageView,
    @JvmField val goalName: QuicksandTextView,
    @JvmField val goalDescription: QuicksandTextView,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /**
     * Returns this binding, not the header layout, so binding.header.menuButton and
     * binding.menuButton reach the same view.
     */
    val header: OpenGoalsBinding get() = this

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OpenGoalsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OpenGoalsBinding {
            val root = inflater.inflate(R.layout.open_goals_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): OpenGoalsBinding {
            // Positions fix the casts: og_header at 0 must be a ConstraintLayout, og_menu at 1 an
            // image view, the two texts at 2 and 3, and the button at 4.
            val ids = intArrayOf(
                R.id.og_header,
                R.id.og_menu,
                R.id.og_goal_name,
                R.id.og_goal_description,
                R.id.og_continue,
            )
            // The first id missing under root throws with its resource name, so every field of a
            // built binding is non-null.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return OpenGoalsBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as AppCompatImageView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandTextView,
                views[4] as QuicksandButton,
            )
        }
    }
}
