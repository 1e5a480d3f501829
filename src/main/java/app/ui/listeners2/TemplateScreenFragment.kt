/*
 * Shows a frame-and-recycler screen inside TemplateActivity and fills it from goal logs held in an
 * activity-scoped view model. When the view is created, it sets the title, observes goal logs for
 * the template's label and then fetches them. When the view is destroyed, it detaches this view's
 * observers from six LiveData before resetting the model's state.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.FrameRecyclerBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

class TemplateScreenFragment : BaseFragment() {
    val logTag = LogHelper.makeLogTag(TemplateScreenFragment::class.java)
    var binding: FrameRecyclerBinding? = null
    /**
     * Scoped to the activity, so this model and its data outlive the fragment's view.
     */
    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    /** The template activity hosting this screen. */
    val act: TemplateActivity
        get() = requireActivity() as TemplateActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frameBinding = FrameRecyclerBinding.inflate(layoutInflater)
        binding = frameBinding
        return frameBinding.root
    }

    override fun onDestroyView() {
        viewModel.run {
            dayCount.removeObservers(viewLifecycleOwner)
            selectedDayIndex.removeObservers(viewLifecycleOwner)
            goalResultEvent.removeObservers(viewLifecycleOwner)
            goalLogsLiveData.removeObservers(viewLifecycleOwner)
            latestLogEvent.removeObservers(viewLifecycleOwner)
            resetState.removeObservers(viewLifecycleOwner)
            // Runs after the observers are removed, so values emitted by the reset do not reach
            // this view.
            resetStates()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.run bindingScope@{
                val activity = (activity as TemplateActivity)
                subtitleText.text = activity.getScreenTitle()
                viewModel.run {
                    // Observing and fetching happen only when the template has a label. The
                    // observer is attached first, so the fetched list is delivered to
                    // ResultListListener together with this binding.
                    activity.templateModel?.label?.let { label ->
                        goalLogsLiveData.observe(viewLifecycleOwner, ResultListListener(this@bindingScope, this@TemplateScreenFragment, activity)::invoke)
                        fetchIndividualGoalLogs(label)
                    }
                }
                (container as ImageView).setOnClickListener(ActivityClickListener(activity, 0))
            }
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so the view can stay partly set up, for
            // example without the container click listener.
            LogHelper.e(logTag, "Exception", e)
        }
    }
}
