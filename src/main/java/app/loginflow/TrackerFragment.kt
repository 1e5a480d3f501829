/*
 * Builds a tracker insights screen from four ComposeViews whose content lambdas each receive this
 * fragment. Two view models are shared at activity scope. A line-chart view model is scoped to
 * this fragment and starts its session fetch once the view exists. A collector of the insights
 * view model's UI intents runs for as long as each view lives.
 */
package app.loginflow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.zenlemex.CourseSelectionContentLambda
import app.experiment.ui.ActivityComposeLambda
import app.journal.ui.ContentBlock
import app.ui.binding2.TrackerInsightsBinding
import kotlinx.coroutines.launch
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import tracker.insights.TrackerRevampViewModel

/**
 * Tracker insights screen made of four Compose blocks backed by the activity's tracker view models.
 */
class TrackerFragment : Fragment() {

  /**
   * Set in onCreateView and nullable, so view access goes through binding?.run.
   */
  var binding: TrackerInsightsBinding? = null

  val activityViewModel: TrackerRevampViewModel by activityViewModels()

  /**
   * Activity-scoped, so the activity and its fragments share one instance and its period state.
   */
  val trackerViewModel: TrackerRevampInsightsViewModel by activityViewModels()

  /**
   * Fragment-scoped and assigned in onViewCreated; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var sessionViewModel: TrackerRevampLineChartViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    binding = TrackerInsightsBinding.inflate(layoutInflater)
    activityViewModel.resetLiveDataError()
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each new view resets the shared insights view model to its default period (the current one).
    trackerViewModel.changePeriod(isThisMonth = true)
    sessionViewModel = ViewModelProvider(this)[TrackerRevampLineChartViewModel::class.java]
    sessionViewModel.apply {
      // The fetch is skipped while a subsequent fetch is already running, so recreating the view
      // does not start another; it runs in viewModelScope, so it outlives the view.
      if (!sessionViewModel.isSubsequentFetchRunning) {
        viewModelScope.launch {
          fetchSessionData()
        }
      }
    }

    // Collection is tied to the view lifecycle, so it stops when the view is destroyed and a new
    // collector starts with the next view.
    viewLifecycleOwner.lifecycleScope.launch { collectInsightsUiIntent(trackerViewModel) }

    binding?.run {
      // Each host disposes its composition when detached from the window; the three
      // composableLambdaInstance hosts and the plain setContent host all receive this fragment.
      insightsHost.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      insightsHost.setContent(
        composableLambdaInstance(-1016391620, true, ContentBlock(this@TrackerFragment, 1)) as @Composable () -> Unit
      )

      trackerContentHost.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      trackerContentHost.setContent(
        composableLambdaInstance(-1290917987, true, ActivityComposeLambda(this@TrackerFragment, 2)) as @Composable () -> Unit
      )

      insightsListHost.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      insightsListHost.setContent { InsightsContentLambda(this@TrackerFragment).invoke() }

      moodGraphHost.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      moodGraphHost.setContent(
        composableLambdaInstance(1870310436, true, CourseSelectionContentLambda(this@TrackerFragment, 1)) as @Composable () -> Unit
      )
    }
  }

  /** Starts every share intent the insights view model emits, for as long as the caller's scope lives. */
  private suspend fun collectInsightsUiIntent(insightsViewModel: TrackerRevampInsightsViewModel) {
    InsightsIntentCollector(insightsViewModel, this).collect()
  }

}
