/*
 * Shows a goal's logs in a two-column grid on a screen hosted by TemplateActivity. onCreateView
 * inflates the layout and builds a FrameTextBinding by looking up each view by ID. onViewCreated
 * then sets the title and back button from the host activity. When the activity's template model
 * has a label, it observes the view model's goal logs and requests them for that label, and a
 * private ResultHandler turns each delivery into a grid adapter. Because the view model is scoped
 * to the activity, onDestroyView detaches this view's observers and resets its state.
 */
package app.ui.listeners2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.goals.firestore.FirestoreGoalsViewModel
import base.BaseFragment
import app.ui.binding2.FrameTextBinding
import com.dorrino.b2b.R
import com.dorrino.b2b.activity.TemplateActivity
import com.dorrino.b2b.utils.LogHelper
import com.dorrino.b2b.widgets.QuicksandTextView

class TemplateFragment : BaseFragment() {

    private val logTag = LogHelper.makeLogTag(TemplateFragment::class.java)

    private var binding: FrameTextBinding? = null

    /**
     * Taken from the activity's ViewModelStore, factory and extras, so fragments of the same
     * activity share one instance and it outlives this fragment's view.
     */
    private val viewModel by createViewModelLazy(
        FirestoreGoalsViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    @SuppressLint("InflateParams")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, hence the suppressed InflateParams lint; the fragment manager
        // attaches the returned root to the container afterwards.
        val inflate = layoutInflater.inflate(R.layout.frame_text, null, false)
        val rootView = inflate as FrameLayout
        // A missing ID throws with the resource name, so a layout mismatch is reported by name
        // here rather than failing later.
        val iconImage = inflate.findViewById<ImageView>(R.id.iconImage)
            ?: throw missingViewError(inflate, R.id.iconImage)
        val contentRecycler = inflate.findViewById<RecyclerView>(R.id.contentRecycler)
            ?: throw missingViewError(inflate, R.id.contentRecycler)
        val messageText = inflate.findViewById<TextView>(R.id.messageText)
            ?: throw missingViewError(inflate, R.id.messageText)
        val titleText = inflate.findViewById<QuicksandTextView>(R.id.titleText)
            ?: throw missingViewError(inflate, R.id.titleText)
        val topDivider = inflate.findViewById<View>(R.id.topDivider)
            ?: throw missingViewError(inflate, R.id.topDivider)

        inflate.run {
            binding = FrameTextBinding(
                rootView,
                iconImage,
                contentRecycler,
                messageText,
                titleText,
                topDivider
            )
        }

        return rootView
    }

    // Error raised when a view the binding needs is absent from the inflated layout.
    private fun missingViewError(root: View, id: Int) =
        NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")


    /**
     * The view model outlives the view, so observers registered with viewLifecycleOwner are
     * removed here, before super, while that owner is still available.
     */
    override fun onDestroyView() {
        viewModel.dayCount.removeObservers(viewLifecycleOwner)
        viewModel.selectedDayIndex.removeObservers(viewLifecycleOwner)
        viewModel.goalResultEvent.removeObservers(viewLifecycleOwner)
        viewModel.goalLogsLiveData.removeObservers(viewLifecycleOwner)
        viewModel.latestLogEvent.removeObservers(viewLifecycleOwner)
        viewModel.resetState.removeObservers(viewLifecycleOwner)
        viewModel.resetStates()
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            binding?.apply {

                // If the host is not TemplateActivity, the cast throws and the catch below logs
                // it, leaving the title, logs and back button unset.
                val activity = activity as TemplateActivity
                titleText.text = activity.getScreenTitle()

                val viewModel = this@TemplateFragment.viewModel
                val model = activity.templateModel
                // Logs are loaded only when the activity has a template model with a non-null
                // label, which is used as the goal ID.
                if (model != null) {
                    val goalId = model.label
                    if (goalId != null) {
                        val handler = ResultHandler(
                            fragment = this@TemplateFragment,
                            binding = this,
                            activity = activity
                        )
                        // The view model posts the goal's logs; the handler takes them as its
                        // latest-logs state.
                        viewModel.goalLogsLiveData.observe(viewLifecycleOwner) { logs ->
                            handler.invoke(logs?.let { FirestoreGoalsViewModel.GoalLogsState.LatestLogForGoal(it) })
                        }
                        // The observer is registered first, then the fetch starts; results reach
                        // the handler through goalLogsLiveData.
                        this@TemplateFragment.viewModel.fetchIndividualGoalLogs(goalId)
                    }
                }

                iconImage.setOnClickListener {
                    activity.onBackPressed()
                }
            }
        } catch (e: Exception) {
            LogHelper.e(logTag, "Exception", e)
        }
    }

    /**
     * Receives each log delivery; a null delivery matches none of the typed branches and falls to
     * else, leaving the grid unchanged.
     */
    private class ResultHandler(
        val fragment: TemplateFragment,
        val binding: FrameTextBinding,
        val activity: TemplateActivity
    ) : Function1<FirestoreGoalsViewModel.GoalLogsState?, Unit> {

        override fun invoke(result: FirestoreGoalsViewModel.GoalLogsState?) {
            when (result) {
                is FirestoreGoalsViewModel.GoalLogsState.LatestLogForGoal -> {
                    val logs = result.logs
                    // Each delivery replaces both the layout manager and the adapter, so the grid
                    // shows the latest logs, two per row, alongside the activity's template
                    // labels.
                    binding.contentRecycler.apply {
                        layoutManager = GridLayoutManager(context, 2)
                        adapter = TemplateAdapter(activity.templateLabels, logs)
                    }

                }
                is FirestoreGoalsViewModel.GoalLogsState.Error -> {
                }
                FirestoreGoalsViewModel.GoalLogsState.Initial -> {

                }
                FirestoreGoalsViewModel.GoalLogsState.Loading -> {

                }
                else -> {

                }
            }
        }

    }
}
