/*
 * Inflates journal_learn_more_screen or wraps a root that is already inflated, finds its seven
 * views by id and casts each to the widget type its field declares. inflate always inflates
 * detached and then adds the root itself when asked, so both paths end in bind. A missing id stops
 * binding with a NullPointerException naming the resource, and a view of another type fails its
 * cast.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.R
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

/**
 * Binding of journal_learn_more_screen: back, step counter and skip on top, the horizontal list of
 * steps, previous and next arrows, and the understood button of the last step.
 */
class JournalLearnMoreBinding(
    private val rootView: ConstraintLayout,
    @JvmField val backButton: AppCompatImageView,
    @JvmField val stepCount: QuicksandTextView,
    @JvmField val skipButton: QuicksandTextView,
    @JvmField val stepsList: RecyclerView,
    @JvmField val previousButton: AppCompatImageView,
    @JvmField val nextButton: AppCompatImageView,
    @JvmField val understoodButton: QuicksandButton,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    /** The steps list under the name the pager callbacks use. */
    val stepsPager: RecyclerView get() = stepsList

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): JournalLearnMoreBinding {
            val root = inflater.inflate(R.layout.journal_learn_more_screen, parent, false)
            // If attachToParent is true but parent is null, nothing is added and the root comes
            // back unattached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): JournalLearnMoreBinding {
            // The order of these ids is the order of the constructor's arguments below, since
            // views is read by index; adding or moving an id means moving its cast too.
            val ids = intArrayOf(
                R.id.jlm_back, R.id.jlm_step_count, R.id.jlm_skip, R.id.jlm_steps,
                R.id.jlm_previous, R.id.jlm_next, R.id.jlm_understood,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(root, id)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return JournalLearnMoreBinding(
                root as ConstraintLayout,
                views[0] as AppCompatImageView,
                views[1] as QuicksandTextView,
                views[2] as QuicksandTextView,
                views[3] as RecyclerView,
                views[4] as AppCompatImageView,
                views[5] as AppCompatImageView,
                views[6] as QuicksandButton,
            )
        }
    }
}
