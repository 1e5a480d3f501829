/*
 * A fragment that shows a card row whose title comes from the hosting TemplateActivity. When the
 * template has a label, it observes the goal-log LiveData of the activity-scoped
 * FirestoreGoalsViewModel and asks the model to fetch logs for that label. When its view is
 * destroyed it removes its observers from the model's streams and resets the model's state.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import base.BaseFragment
import app.ui.binding2.CardRowBinding
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

class TemplateFragment3 : BaseFragment() {
    /**
     * Assigned in onCreateView; onViewCreated's binding?.apply does nothing while this is null.
     */
    var binding: CardRowBinding? = null
    val logTag = LogHelper.makeLogTag(TemplateFragment3::class.java)
    /**
     * Scoped to the hosting activity, so other fragments of that activity share the same instance,
     * which is why onDestroyView removes observers and resets state.
     */
    val viewModel: FirestoreGoalsViewModel by activityViewModels()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CardRowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView(), while the view still exists, so
        // viewLifecycleOwner can still be read.
        viewModel.apply {
            dayCount.removeObservers(viewLifecycleOwner)
            selectedDayIndex.removeObservers(viewLifecycleOwner)
            goalResultEvent.removeObservers(viewLifecycleOwner)
            goalLogsLiveData.removeObservers(viewLifecycleOwner)
            latestLogEvent.removeObservers(viewLifecycleOwner)
            resetState.removeObservers(viewLifecycleOwner)
            resetStates()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.apply bindingScope@{
                // If the host is not a TemplateActivity, the cast throws and the catch below logs
                // the exception, leaving the card unbound.
                val activity = (activity as TemplateActivity)
                this.titleText.text = activity.getScreenTitle()
                viewModel.apply {
                    // If templateModel or its label is null, nothing is observed and no fetch is
                    // started.
                    activity.templateModel?.getLabel()?.let { label ->
                        goalLogsLiveData.observe(
                            viewLifecycleOwner,
                            Observer(TemplateCallback(this@bindingScope, this@TemplateFragment3, activity, 0))
                        )
                        // The observer is registered before the fetch, so the result of this
                        // request reaches TemplateCallback.
                        viewModel.fetchIndividualGoalLogs(label)
                    }
                }
                thumbnail.setOnClickListener(
                    TemplateClickListener(activity, 2)
                )
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "Exception", e)
        }
    }
}
