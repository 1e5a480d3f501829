/*
 * Forwards two event streams of the course selection view model to the intro fragment: each
 * navigation event advances the activity-scoped flow to its next screen, and each string event
 * shows a short toast. Collection runs only while the fragment's view is at least started, and
 * both streams are collected side by side.
 */
package app.zenlemex

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import zenlemex.ZenleMexCourseSelectionViewModel as CourseSelectionViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collects the course selection view model's navigation and toast events while the view is started. */
class CourseSelectionStateCollector(
    private val fragment: ZenleMexIntroRevampedSymptomsFragment,
    private val courseSelectionViewModel: CourseSelectionViewModel,
) {
    suspend fun collect() {
        // repeatOnLifecycle suspends until the view lifecycle is destroyed, starting the block
        // each time it reaches STARTED and cancelling it when it falls below, so events are not
        // handled while the view is stopped.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            CourseSelectionLaunchCollector(fragment, courseSelectionViewModel).collectIn(this)
        }
    }

    private class CourseSelectionLaunchCollector(
        private val fragment: ZenleMexIntroRevampedSymptomsFragment,
        private val courseSelectionViewModel: CourseSelectionViewModel,
    ) {
        fun collectIn(flowScope: CoroutineScope) {
            // Each stream gets its own child coroutine, because collect on one suspends until its
            // flow ends and would hold back the other; both are cancelled with the block's scope.
            flowScope.launch {
                RefreshFlowCollector(fragment, courseSelectionViewModel).collect()
            }
            flowScope.launch {
                ToastFlowCollector(fragment, courseSelectionViewModel).collect()
            }
        }
    }

    private class RefreshFlowCollector(
        private val fragment: ZenleMexIntroRevampedSymptomsFragment,
        private val courseSelectionViewModel: CourseSelectionViewModel,
    ) {
        suspend fun collect() {
            courseSelectionViewModel.navigationEvents.collect(RefreshStateCollector(fragment))
        }
    }

    private class RefreshStateCollector(
        private val fragment: ZenleMexIntroRevampedSymptomsFragment,
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            fragment.viewModel.showNextScreen()
        }
    }

    private class ToastFlowCollector(
        private val fragment: ZenleMexIntroRevampedSymptomsFragment,
        private val courseSelectionViewModel: CourseSelectionViewModel,
    ) {
        suspend fun collect() {
            courseSelectionViewModel.toastEvents.collect(ToastMessageCollector(fragment))
        }
    }

    private class ToastMessageCollector(
        private val fragment: ZenleMexIntroRevampedSymptomsFragment,
    ) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            Toast.makeText(fragment.requireContext(), value, Toast.LENGTH_SHORT).show()
        }
    }
}
