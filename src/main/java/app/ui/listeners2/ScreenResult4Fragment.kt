/*
 * Lists the results logged to the template's goal, using the goals view model shared with the
 * activity. It observes the log list, which DashboardListLambda kind 2 renders with the binding,
 * this fragment and the activity. It then requests the logs by the template's label. Continue goes
 * to the next screen.
 */
package app.ui.listeners2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import app.goals.firestore.FirestoreGoalsViewModel
import app.library.ui.DashboardListLambda
import app.ui.binding2.FragmentScreenResult4Binding
import base.BaseFragment
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper

/**
 * The ScreenResult4 result screen: the results logged to the template's goal so far
 * (DashboardListLambda kind 2), or the no-data text; continue moves on.
 */
class ScreenResult4Fragment : BaseFragment() {
    val logTag: String = LogHelper.makeLogTag(ScreenResult4Fragment::class.java)

    var binding: FragmentScreenResult4Binding? = null

    val viewModel: FirestoreGoalsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentScreenResult4Binding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            val b = binding ?: return
            val act = requireActivity() as TemplateActivity
            val showLogs = DashboardListLambda(b, this, act, 2)
            // Attached before the fetch below and tied to the view's lifecycle.
            viewModel.goalLogsLiveData.observe(viewLifecycleOwner, Observer { showLogs.invoke(it) })
            b.continueButton.setOnClickListener { act.goToNextScreen() }
            viewModel.fetchIndividualGoalLogs(act.templateModel?.label ?: "")
        } catch (e: Exception) {
            LogHelper.e(logTag, "exception", e)
        }
    }

    /**
     * The observer is removed before super, while viewLifecycleOwner is still available; the
     * binding is cleared afterwards.
     */
    override fun onDestroyView() {
        viewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
        binding = null
    }
}
