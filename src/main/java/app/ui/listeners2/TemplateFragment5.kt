/*
 * Builds a goal template screen from a layout and shows a single goal taken from a view model
 * shared with the host activity. onCreateView finds seven required child views and wraps them in a
 * MotionPanelBinding, or fails naming the first missing one. onViewCreated stores the host
 * TemplateActivity and, when its template model has a label, observes goalResultEvent and fetches
 * that goal. initObservers repeats that step later and relies on act being set first.
 * onDestroyView removes this view's observers from six LiveData fields and resets the view model's
 * states.
 */
package app.ui.listeners2

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBindings
import app.callbacks2.ViewEventHandler
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.MotionPanelBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.components.goals.model.FirestoreGoal
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandButton
import com.dorrino.b2b.widgets.QuicksandTextView

class TemplateFragment5 : BaseFragment() {
    private val logTag = LogHelper.makeLogTag(TemplateFragment5::class.java)
    /**
     * Set in onViewCreated; initObservers reads it, so it must not run before that succeeds.
     */
    lateinit var act: TemplateActivity
    var isReady = false
    /**
     * Scoped to the activity, so its state outlives this fragment's view and is shared with the
     * activity's other users.
     */
    val viewModel: FirestoreGoalsViewModel by activityViewModels()
    /**
     * Assigned only once all seven required views are found.
     */
    var binding: MotionPanelBinding? = null
    var goal: FirestoreGoal? = null

    /** Whether the goal shows on the user's list; follows the visibility switch. */
    var isGoalVisible = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.exercise_motion_othercare_goal_template_fragment, null, false)
        // Id of the first required child view that could not be found
        var missingId = 2131362301
        // Each lookup runs only when the one before succeeded, and missingId moves forward before
        // each one, so it always holds the id that failed.
        val button: QuicksandButton? = ViewBindings.findChildViewById(view, 2131362301)
        if (button != null) {
            missingId = 2131362358
            if (ViewBindings.findChildViewById<CardView>(view, 2131362358) != null) {
                // The root itself must be a ConstraintLayout, or this cast throws before the
                // remaining lookups.
                val layout = view as ConstraintLayout
                missingId = 2131363599
                val imageView: ImageView? = ViewBindings.findChildViewById(view, 2131363599)
                if (imageView != null) {
                    missingId = 2131365143
                    val switchCompat: SwitchCompat? = ViewBindings.findChildViewById(view, 2131365143)
                    if (switchCompat != null) {
                        missingId = 2131365197
                        val firstText: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365197)
                        if (firstText != null) {
                            missingId = 2131365203
                            val secondText: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365203)
                            if (secondText != null) {
                                missingId = 2131365205
                                val thirdText: QuicksandTextView? = ViewBindings.findChildViewById(view, 2131365205)
                                if (thirdText != null) {
                                    binding = MotionPanelBinding(layout, button, imageView, switchCompat, firstText, secondText, thirdText, 0)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the button is found but the card is not, missingId is still 2131362358
        // and the exception message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    override fun onDestroyView() {
        // Removes only observers owned by this view's lifecycle owner, then resets the view model
        // so the next view does not see this one's state.
        viewModel.dayCount.removeObservers(viewLifecycleOwner)
        viewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        viewModel.resetState.removeObservers(viewLifecycleOwner)
        viewModel.resetStates()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A failed cast or fetch is logged instead of crashing, but act then stays unset.
        try {
            act = getActivity() as TemplateActivity
            // With no label, nothing is observed or fetched.
            act.templateModel?.label?.let {
                viewModel.goalResultEvent.observe(viewLifecycleOwner, ViewEventHandler(this, 11))
                viewModel.fetchIndividualGoal(it)
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception in on view created", e)
        }
    }

    /** The goals view model shared with the activity, as the goal handlers name it. */
    val goalsViewModel: FirestoreGoalsViewModel
        get() = viewModel

    /** Observes the goal of the template again and fetches it, as after the goal was updated. */
    fun initObservers() {
        // Returns without change when the template has no label.
        val label = act.templateModel?.label ?: return
        // Each ViewEventHandler is a new observer, so without this removal every call would add
        // another handler for the same events.
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.observe(viewLifecycleOwner, ViewEventHandler(this, 11))
        viewModel.fetchIndividualGoal(label)
    }
}
