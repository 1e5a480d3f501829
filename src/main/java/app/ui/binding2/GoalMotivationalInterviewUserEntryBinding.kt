/*
 * Binds goal_motivational_interview_user_entry under a ConstraintLayout root. Its views are a
 * header ConstraintLayout with a back icon, question and hint texts, an entry field, a ChipGroup
 * and a CTA. inflate creates the view tree and hands it to bind, which resolves seven ids in order
 * and casts each one by index into the constructor.
 */
package app.ui.binding2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandEditText
import com.dorrino.b2b.widgets.QuicksandTextView
import com.google.android.material.chip.ChipGroup

/**
 * Binding of goal_motivational_interview_user_entry: the motivational interview's free-entry step: header with back icon, the question, the entry field with its hint, suggestion chips and the continue button.
 */
class GoalMotivationalInterviewUserEntryBinding(
    private val rootView: ConstraintLayout,
    @JvmField val clHeader: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val tvQuestion: QuicksandTextView,
    @JvmField val etUserEntry: QuicksandEditText,
    @JvmField val tvHint: QuicksandTextView,
    @JvmField val chipGroup: ChipGroup,
    @JvmField val tvCta: QuicksandTextView,
) : ViewBinding {
    /**
     * Returns the root, not clHeader. The header is a separate child that bind finds by id.
     */
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): GoalMotivationalInterviewUserEntryBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalMotivationalInterviewUserEntryBinding {
            // The parent, if any, supplies layout params only. Attaching waits for the next line,
            // so bind receives the layout's root.
            val root = inflater.inflate(R.layout.goal_motivational_interview_user_entry, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalMotivationalInterviewUserEntryBinding {
            // Index 6, gmiue_tv_cta, is cast to the text view class, not the button class. The
            // layout must declare that id with that class, or bind throws a ClassCastException.
            val ids = intArrayOf(
                R.id.gmiue_cl_header,
                R.id.gmiue_iv_back,
                R.id.gmiue_tv_question,
                R.id.gmiue_et_user_entry,
                R.id.gmiue_tv_hint,
                R.id.gmiue_chip_group,
                R.id.gmiue_tv_cta,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalMotivationalInterviewUserEntryBinding(
                root as ConstraintLayout,
                views[0] as ConstraintLayout,
                views[1] as AppCompatImageView,
                views[2] as QuicksandTextView,
                views[3] as QuicksandEditText,
                views[4] as QuicksandTextView,
                views[5] as ChipGroup,
                views[6] as QuicksandTextView,
            )
        }
    }
}
