/*
 * Binds the eight views of goal_details_screen under a ConstraintLayout root. Three are text views
 * for the entries, and one edit text pairs with an image button for adding. Both inflate paths end
 * in bind, which looks up ids in a fixed order and casts them by index.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of goal_details_screen: a template step where the user writes three entries: back, title, the three entries, the input with its add button, and continue.
 */
class GoalDetailsBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val titleText: QuicksandTextView,
    @JvmField val firstEntry: QuicksandTextView,
    @JvmField val secondEntry: QuicksandTextView,
    @JvmField val thirdEntry: QuicksandTextView,
    @JvmField val descriptionInput: QuicksandEditText,
    @JvmField val addButton: ImageButton,
    @JvmField val continueButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalDetailsBinding {
            // Attaching is deferred to the next line, so inflate returns the layout's root, which
            // bind then casts.
            val root = inflater.inflate(R.layout.goal_details_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalDetailsBinding {
            // gds_first, gds_second and gds_third sit at indices 2, 3 and 4 and fill firstEntry,
            // secondEntry and thirdEntry. All three are cast to the same class, so reordering
            // these ids swaps which view each field holds without raising any error.
            val ids = intArrayOf(
                R.id.gds_back,
                R.id.gds_title,
                R.id.gds_first,
                R.id.gds_second,
                R.id.gds_third,
                R.id.gds_input,
                R.id.gds_add,
                R.id.gds_continue,
            )
            // map is eager, so the first missing id throws a NullPointerException and later ids
            // are not looked up.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalDetailsBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandTextView,
                views[4] as QuicksandTextView,
                views[5] as QuicksandEditText,
                views[6] as ImageButton,
                views[7] as QuicksandButton,
            )
        }
    }
}
