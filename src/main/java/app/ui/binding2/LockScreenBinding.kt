/*
 * Turns a view inflated from lock_screen into a LockScreenBinding holding its seventeen required
 * children. They include four code boxes, the card with its image, title, description and close
 * button, two lists, two inputs and the next button. Both inflate paths end in bind, which fails
 * on the first missing id. An eighteenth view, the visibility icon, is looked up only when its
 * property is read.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R

/**
 * Binding of lock_screen: the four PIN code boxes; the goal-selection screen binds the same layout for its value card, goal list and goal input.
 */
class LockScreenBinding(
    private val rootView: ConstraintLayout,
    @JvmField val contentLayout: ConstraintLayout,
    @JvmField val firstCodeBox: QuicksandEditText,
    @JvmField val secondCodeBox: QuicksandEditText,
    @JvmField val thirdCodeBox: QuicksandEditText,
    @JvmField val fourthCodeBox: QuicksandEditText,
    @JvmField val card: CardView,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val titleView: QuicksandTextView,
    @JvmField val descriptionView: QuicksandTextView,
    @JvmField val closeButton: AppCompatImageView,
    @JvmField val recycler: RecyclerView,
    @JvmField val input: QuicksandEditText,
    @JvmField val goalInput: QuicksandEditText,
    @JvmField val goalLimitError: QuicksandTextView,
    @JvmField val goalsListHeader: QuicksandTextView,
    @JvmField val goalsRecyclerView: RecyclerView,
    @JvmField val nextButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): LockScreenBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LockScreenBinding {
            // With attachToRoot false the call returns the layout's own root rather than the
            // parent, which is what bind expects. The root is added afterwards only when
            // attachToParent is true and parent isn't null.
            val root = inflater.inflate(R.layout.lock_screen, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): LockScreenBinding {
            // Seventeen ids whose positions fix the casts below: index 0 is the content layout, 1
            // to 4 are the code boxes in order, and 16 is the next button. Inserting an id
            // anywhere shifts every later cast.
            val ids = intArrayOf(
                R.id.content_layout,
                R.id.first_code_box,
                R.id.second_code_box,
                R.id.third_code_box,
                R.id.fourth_code_box,
                R.id.card,
                R.id.image_view,
                R.id.title_view,
                R.id.description_view,
                R.id.close_button,
                R.id.recycler,
                R.id.input,
                R.id.goal_input,
                R.id.goal_limit_error,
                R.id.goals_list_header,
                R.id.goals_recycler_view,
                R.id.next_button,
            )
            // The first id not found under root throws a NullPointerException naming that
            // resource, so a layout missing any of these views can't yield a binding at all.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            // A root of another type throws a ClassCastException here, after all seventeen ids
            // were found.
            return LockScreenBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as QuicksandEditText,
                views[2] as QuicksandEditText,
                views[3] as QuicksandEditText,
                views[4] as QuicksandEditText,
                views[5] as CardView,
                views[6] as AppCompatImageView,
                views[7] as QuicksandTextView,
                views[8] as QuicksandTextView,
                views[9] as AppCompatImageView,
                views[10] as RecyclerView,
                views[11] as QuicksandEditText,
                views[12] as QuicksandEditText,
                views[13] as QuicksandTextView,
                views[14] as QuicksandTextView,
                views[15] as RecyclerView,
                views[16] as QuicksandButton,
            )
        }
    }

    /** The eye icon that shows or hides the four code boxes' digits. */
    val toggleVisibilityIcon: AppCompatImageView
        get() = rootView.findViewById(R.id.toggle_visibility_icon)
}
