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
import app.zenlemex.CourseSelectionContentLambda
import app.zenlemex.IntroSlotContent
import app.experiment.ui.ActivityComposeLambda
import app.journal.ui.ComposableBlock
import app.journal.ui.ContentBlock
import app.garrelio.GarreLioContentLambda
import app.ui.binding2.ScrollFormBinding
import kotlinx.coroutines.launch
import tracker.insights.TrackerRevampInsightsViewModel
import tracker.insights.TrackerRevampLineChartViewModel
import tracker.insights.TrackerRevampViewModel

/**
 * Tracker screen made of seven Compose blocks backed by the activity's tracker view models.
 */
class TrackerFragment : Fragment() {

  var binding: ScrollFormBinding? = null

  val activityViewModel: TrackerRevampViewModel by activityViewModels()

  val trackerViewModel: TrackerRevampInsightsViewModel by activityViewModels()

  lateinit var sessionViewModel: TrackerRevampLineChartViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Inflated once per view; the binding stays nullable so the calls below can no-op through
    // binding?.
    binding = ScrollFormBinding.inflate(layoutInflater)
    // Clears any error left on the shared activity view model before this screen shows.
    activityViewModel.resetLiveDataError()
    return binding?.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Each new view switches the shared insights view model to the all-data period.
    trackerViewModel.changePeriod(allData = true)
    sessionViewModel = ViewModelProvider(this)[TrackerRevampLineChartViewModel::class.java]
    sessionViewModel.apply {
      // Skips a new fetch while one is already running, so recreating the view does not start a
      // duplicate request.
      if (!sessionViewModel.isSubsequentFetchRunning) {
        // Launched in the view model's scope, so the fetch keeps running after this view is
        // destroyed.
        viewModelScope.launch {
          fetchSessionData()
        }
      }
    }

    // Tied to the view lifecycle, so collection stops when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launch { collectInsightsUiIntent(trackerViewModel) }

    binding?.run {
      // Each Compose host is disposed when detached from the window rather than kept until the
      // fragment ends.
      formContainer.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)

      formContainer.setContent {
        ContentBlock(
          insightsVm = trackerViewModel,
          sessionVm = sessionViewModel,
        )
      }

      action.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      action.setContent { ComposableBlock(this@TrackerFragment) }

      icon.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      icon.setContent { GarreLioContentLambda(trackerViewModel) }

      header.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      header.setContent { ActivityComposeLambda(activityViewModel) }

      hint.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      hint.setContent { InsightsContentLambda(trackerViewModel) }

      label.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      label.setContent { CourseSelectionContentLambda(activityViewModel) }

      input.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindow)
      input.setContent { IntroSlotContent(activityViewModel) }
    }
  }

  /** Starts every share intent the insights view model emits, for as long as the caller's scope lives. */
  private suspend fun collectInsightsUiIntent(insightsViewModel: TrackerRevampInsightsViewModel) {
    InsightsIntentCollector(insightsViewModel, this).collect()
  }

}
