/*
 * Fragment for a dialog-style screen whose toolbar title comes from the host TemplateActivity and
 * whose back button hands back to that activity. Once the view exists, it observes goal logs on an
 * activity-scoped view model and requests the logs for the host's template label. When the view is
 * destroyed, it detaches those observers and resets the shared view model.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.goals.firestore.FirestoreGoalsViewModel
import app.ui.binding2.DialogBinding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

class TemplateFragment2 : BaseFragment() {
    private val logTag = LogHelper.makeLogTag(TemplateFragment2::class.java)
    private var binding: DialogBinding? = null
    /**
     * Scoped to the host activity, so this view model outlives the fragment's view; onDestroyView
     * has to detach the observers and reset it.
     */
    private val viewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogBinding.inflate(layoutInflater).also { binding = it }.root
    }

    @Override
    override fun onDestroyView() {
        viewModel.run {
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
            binding?.apply {
                // If the host is not a TemplateActivity this cast throws, and the catch below only
                // logs it, leaving the title, log fetch and back button unset.
                val templateActivity = activity as TemplateActivity
                // Inject title
                val screenTitle = templateActivity.getScreenTitle()
                tvToolbarHeading.text = screenTitle

                viewModel.apply {
                    val screen = templateActivity.templateModel
                    val goalId = screen?.label
                    // A missing template model or label means no observer is attached and no fetch
                    // is made.
                    if (goalId != null) {
                        // checkNotNull sends a null result down the onFailure branch.
                        goalLogsLiveData.observe(viewLifecycleOwner) { result ->
                            runCatching { checkNotNull(result) }.onSuccess {
                            }.onFailure {

                            }
                        }
                        fetchIndividualGoalLogs(goalId)
                    }
                }

                ivToolbarBackButton.setOnClickListener {
                    requireActivity().onBackPressed()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "Exception", e)
        }
    }
}
