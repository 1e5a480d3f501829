/*
 * Binds fragment_goals_revamp_goal_detail, whose root is a ScrollView rather than a
 * ConstraintLayout. Unlike its neighbours, bind uses a local generic lookup and has no id array or
 * index casts. Each constructor argument is found by its own id and typed by the parameter it
 * fills. The result is still a fixed set of references, built once per inflated root.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of fragment_goals_revamp_goal_detail, a goal's detail page: the goal's name with its edit
 * and options buttons, a loader until the goal arrives, then the goal's intention statement, notes
 * and suggested actions, its reflections list and the feedback card.
 */
class GoalDetailBinding(
    private val rootView: ScrollView,
    @JvmField val goalNameText: QuicksandTextView,
    @JvmField val editButton: AppCompatImageView,
    @JvmField val optionsButton: AppCompatImageView,
    @JvmField val goalDetailLoader: ProgressBar,
    @JvmField val goalDetailContent: LinearLayout,
    @JvmField val clSelectedGoalDetails: LinearLayout,
    @JvmField val intentionGroup: LinearLayout,
    @JvmField val tvIntentionStatement: QuicksandTextView,
    @JvmField val notesGroup: LinearLayout,
    @JvmField val tvNotes: QuicksandTextView,
    @JvmField val suggestedActionGroup: LinearLayout,
    @JvmField val clGoalDetailSuggestedAction: LinearLayout,
    @JvmField val reflectionsTitle: QuicksandTextView,
    @JvmField val reflectionsDivider: View,
    @JvmField val reflectionsCountText: QuicksandTextView,
    @JvmField val reflectionsRecyclerView: RecyclerView,
    @JvmField val feedbackCard: LinearLayout,
    @JvmField val feedbackYesButton: QuicksandTextView,
    @JvmField val feedbackNoButton: QuicksandTextView,
) : ViewBinding {
    /**
     * Typed as ScrollView to match the layout root. bind casts root to ScrollView, so a layout
     * whose root has another type fails at that cast.
     */
    override fun getRoot(): ScrollView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalDetailBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalDetailBinding {
            // Not attaching during inflation keeps the ScrollView as the returned view. The manual
            // addView below does the attaching when asked.
            val root = inflater.inflate(R.layout.fragment_goals_revamp_goal_detail, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalDetailBinding {
            // T is inferred from the constructor parameter each call fills, for example
            // ProgressBar for goal_detail_loader. A null lookup throws a NullPointerException with
            // the id's resource name. A view of another class fails with a ClassCastException
            // where the result is passed.
            fun <T : View> required(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // Arguments are positional, so each required call must sit in the place of its
            // parameter. Swapping two calls of the same type, such as the yes and no feedback
            // texts, still compiles and binds each view to the other field.
            return GoalDetailBinding(
                root as ScrollView,
                required(R.id.goal_detail_goal_name_text),
                required(R.id.goal_detail_edit_button),
                required(R.id.goal_detail_options_button),
                required(R.id.goal_detail_loader),
                required(R.id.goal_detail_content),
                required(R.id.goal_detail_selected_goal_details),
                required(R.id.goal_detail_intention_group),
                required(R.id.goal_detail_intention_statement),
                required(R.id.goal_detail_notes_group),
                required(R.id.goal_detail_notes),
                required(R.id.goal_detail_suggested_action_group),
                required(R.id.goal_detail_suggested_actions),
                required(R.id.goal_detail_reflections_title),
                required(R.id.goal_detail_reflections_divider),
                required(R.id.goal_detail_reflections_count),
                required(R.id.goal_detail_reflections_list),
                required(R.id.goal_detail_feedback_card),
                required(R.id.goal_detail_feedback_yes),
                required(R.id.goal_detail_feedback_no),
            )
        }
    }
}
