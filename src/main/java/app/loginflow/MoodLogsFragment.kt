/*
 * Shows the user's mood log history as a paged list. While the view is resumed, two collectors
 * run. A refresh signal empties the list and refetches; a loading signal resets that state, shows
 * a toast and navigates away. Pages arrive through a LiveData observer, and the first view
 * creation starts the initial fetch.
 */
package app.loginflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import app.activities.ActivityCatalog
import androidx.navigation.ActionOnlyNavDirections
import app.experiment.ui.DispatchingCallback
import app.tracker.adapters.MoodHistoryAdapter
import app.ui.binding2.MoodLogsBinding
import feedback.FeedbackTriggerManager
import feedback.FeedbackType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampViewModel

public class MoodLogsFragment public constructor() : Fragment() {
    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity; the same holds for logsViewModel.
     */
    val activityViewModel: TrackerRevampViewModel by activityViewModels()
    val logsViewModel: TrackerRevampInsightsViewModel by activityViewModels()
    /**
     * Lives on the fragment, not its view, so the first-load work below does not run again when
     * the view is recreated.
     */
    private var firstLoad = true
    /**
     * Set true once a refresh has emptied the list and never reset in this class, so getState
     * keeps reporting an empty state from then on.
     */
    private var listCleared: Boolean = false
    var binding: MoodLogsBinding? = null
    private val listState: ActivityCatalog = ActivityCatalog()

    /** The activity names and icons the log rows are drawn with. */
    val activityCatalog: ActivityCatalog get() = listState

    /** Set once the log list has its adapter, after the first page arrived. */
    var isLoaded = false

    /** The activity's mood tracker view model, shared with the other tracker screens. */
    fun requireViewModel(): TrackerRevampViewModel = activityViewModel

    /**
     * The list's state as the page observer reads it: isEmptyState once a refresh has emptied the
     * shown days (the list was cleared to be fetched again).
     */
    fun getState(): State = State(listCleared)

    /** See [getState]. */
    class State(val isEmptyState: Boolean)

    @Override
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MoodLogsBinding.inflate(layoutInflater)
        return binding!!.root
    }

    @Override
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityViewModel.showMoodIntro = true
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors start on each resume and are cancelled on pause. A signal emitted
            // while paused is handled only if its flow re-emits it.
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                launch {
                    logsViewModel.refreshLogs.collect {
                        if (it) {
                            // Pin the loading container to the top of the parent and clear the shown entries
                            val set = ConstraintSet()
                            set.clone(binding?.root)
                            set.connect(2131362732, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                            set.applyTo(binding?.root)
                            binding?.loadingContainer?.visibility = View.VISIBLE
                            val moodHistoryAdapter = binding?.recyclerView?.adapter as? MoodHistoryAdapter
                            if (moodHistoryAdapter != null) {
                                // The size is read before clearing so the removal notice covers
                                // the old rows; for example, five entries remove positions 0 to 4.
                                val removedCount = moodHistoryAdapter.entries.size
                                moodHistoryAdapter.entries.clear()
                                moodHistoryAdapter.notifyItemRangeRemoved(0, removedCount)
                            }
                            listCleared = true
                            // Launched in the view model scope so the refetch outlives the view's
                            // pause or destruction.
                            logsViewModel.viewModelScope.launch {
                                resetLogListFetchCoroutine(logsViewModel)
                            }
                        }
                    }
                }
                launch {
                    logsViewModel.loadingState.collect {
                        // A true value resets this state in the view model scope, then shows a
                        // short toast and posts a navigation action.
                        if (it) {
                            logsViewModel.viewModelScope.launch {
                                resetOnNoEntryExistCoroutine(logsViewModel)
                            }
                            Toast.makeText(requireContext(), getString(2132018771), Toast.LENGTH_SHORT).show()
                            activityViewModel.postMoodState(ActionOnlyNavDirections(2131361966), activityViewModel.toMoodItem(2131364547))
                        }
                    }
                }
            }
        }
        val delegate = DispatchingCallback(this, 3)
        // Observed with the view lifecycle, so the observer goes away with the view and is added
        // again on each onViewCreated.
        logsViewModel.pages.observe(viewLifecycleOwner) { delegate(it) }
        if (firstLoad) {
            firstLoad = false
            // The initial fetch is skipped when logs are already loading.
            if (!logsViewModel.isLoadingLogs) {
                logsViewModel.viewModelScope.launch {
                    initialiseMoodLogFetchJob(logsViewModel)
                }
            }
            // Runs only when the selection value is exactly true (null counts as false) and the
            // feedback type is not yet consumed; the refetch runs on the IO dispatcher.
            if (activityViewModel.moodSelectedLiveData.value == true) {
                if (!FeedbackTriggerManager.isConsumed(FeedbackType.MOOD_FOURTH_ENTRY_COMPLETED)) {
                    logsViewModel.viewModelScope.launch(Dispatchers.IO) {
                        refetchTrackCountJob(logsViewModel)
                    }
                }
            }
        }
    }
}
