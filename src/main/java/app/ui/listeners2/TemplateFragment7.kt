/*
 * Inflates a layout, binds its child views and, once the view exists, shows the title from the
 * hosting TemplateActivity. When that activity's template has a label, it also observes the goal
 * log list in the goals view model and asks the model to fetch the logs for that label. The view
 * model is scoped to the activity, so onDestroyView removes this view's observers and resets the
 * model's state before teardown. onViewCreated relies on onCreateView having set binding first.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.goals.firestore.FirestoreGoalsViewModel
import app.journal.ui.MultiCaseLambda
import base.BaseFragment
import app.ui.binding.TemplateBinding
import androidx.viewbinding.ViewBindings
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.model.GratitudeLetterModel
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

class TemplateFragment7 : BaseFragment() {
    private val logTag = LogHelper.makeLogTag(TemplateFragment7::class.java)
    /**
     * Set only when every required child view is found; onCreateView throws otherwise.
     */
    private var binding: TemplateBinding? = null

    /**
     * Scoped to the hosting activity, so it and its observers outlive this fragment's view unless
     * removed.
     */
    private val viewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131559055, null, false)
        // Bind the child views by id; a missing one is reported below
        var missingId = 2131363599
        val backButton = ViewBindings.findChildViewById(view, 2131363599) as ImageView?
        if (backButton != null) {
            missingId = 2131364206
            val recyclerView = ViewBindings.findChildViewById(view, 2131364206) as RecyclerView?
            if (recyclerView != null) {
                missingId = 2131364590
                val descriptionText = ViewBindings.findChildViewById(view, 2131364590) as TextView?
                if (descriptionText != null) {
                    missingId = 2131364761
                    val titleText = ViewBindings.findChildViewById(view, 2131364761) as QuicksandTextView?
                    if (titleText != null) {
                        missingId = 2131364989
                        val dividerView = ViewBindings.findChildViewById<View>(view, 2131364989)
                        if (dividerView != null) {
                            // Assumes the layout's root view is a FrameLayout.
                            val layout = view as FrameLayout
                            binding = TemplateBinding(layout, backButton, recyclerView, descriptionText, titleText, dividerView, 2)
                            return layout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        // Observers tied to viewLifecycleOwner are removed before super.onDestroyView, then the
        // activity-scoped model's state is reset.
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
        // Failures here, such as a host that is not a TemplateActivity, are logged instead of
        // crashing the screen.
        try {
            binding?.let {
                val activity = activity as TemplateActivity
                (it.titleText as QuicksandTextView).text = activity.getScreenTitle()
                val thoughtsList = ArrayList<GratitudeLetterModel>()

                // Both templateModel and its label must be non-null; otherwise only the title and
                // back button are set up.
                if (activity.templateModel!=null&&activity.templateModel!!.label != null) {
                    // The observer is registered before the fetch, so the fetched logs reach it
                    // together with the binding, the list and the activity.
                    viewModel.goalLogsLiveData.observe(viewLifecycleOwner, Observer(MultiCaseLambda(it, thoughtsList, this, activity, 1)::invoke))
                    viewModel.fetchIndividualGoalLogs(activity.templateModel!!.label!!)
                }
                (binding!!.backButton as ImageView).setOnClickListener(TemplateClickListener2(activity, 1))
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "Exception", e)
        }
    }
}
