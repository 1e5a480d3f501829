/*
 * Inflates or binds fragment_goals_revamp_listing and keeps typed references to its twelve views:
 * back and add-new controls, the feedback card with its prompt, buttons and negative-feedback
 * form, the search field and the list. inflate always ends in bind, and bind looks up every id
 * before building the binding, so a binding either holds all twelve views or is never made.
 */
package app.ui.binding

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
 * Binding of fragment_goals_revamp_listing: the goals list with its header and the feedback card.
 */
class GoalsListingBinding(
    private val rootView: ConstraintLayout,
    @JvmField val ivBack: AppCompatImageView,
    @JvmField val tvAddNew: QuicksandTextView,
    @JvmField val cvFeedback: CardView,
    @JvmField val clFeedbackPrompt: ConstraintLayout,
    @JvmField val tvFeedbackTitle: QuicksandTextView,
    @JvmField val btnFeedbackNegative: QuicksandButton,
    @JvmField val btnFeedbackPositive: QuicksandButton,
    @JvmField val clNegativeFeedback: ConstraintLayout,
    @JvmField val searchInput: QuicksandEditText,
    @JvmField val tvFeedbackClose: QuicksandTextView,
    @JvmField val tvFeedbackSubmit: QuicksandTextView,
    @JvmField val listingRecyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GoalsListingBinding {
            // Passing false here and adding the root afterwards still gives the root the parent's
            // layout parameters. With a null parent, nothing is attached even when attachToParent
            // is true.
            val root = inflater.inflate(R.layout.fragment_goals_revamp_listing, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): GoalsListingBinding {
            // The order of these ids is the order of the casts below: views[5] is
            // btnFeedbackNegative and views[6] is btnFeedbackPositive. Moving an id without moving
            // its cast pairs a view with the wrong field, usually failing as a ClassCastException.
            val ids = intArrayOf(
                R.id.ivBack,
                R.id.tvAddNew,
                R.id.cvFeedback,
                R.id.clFeedbackPrompt,
                R.id.tvFeedbackTitle,
                R.id.btnFeedbackNegative,
                R.id.btnFeedbackPositive,
                R.id.clNegativeFeedback,
                R.id.searchInput,
                R.id.tvFeedbackClose,
                R.id.tvFeedbackSubmit,
                R.id.listingRecyclerView,
            )
            // Ids are checked in order, and the first missing one throws with that id's resource
            // name; later ids are not looked up.
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return GoalsListingBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as CardView,
                views[3] as ConstraintLayout,
                views[4] as QuicksandTextView,
                views[5] as QuicksandButton,
                views[6] as QuicksandButton,
                views[7] as ConstraintLayout,
                views[8] as QuicksandEditText,
                views[9] as QuicksandTextView,
                views[10] as QuicksandTextView,
                views[11] as RecyclerView,
            )
        }
    }
}
