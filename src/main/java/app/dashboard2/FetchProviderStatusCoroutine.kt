/*
 * Checks whether the user has a therapist or psychiatrist package and publishes the combined
 * answer. Two async tasks run in the caller's scope, and each passes a repository call launched in
 * the view model's scope back through a continuation. awaitAll joins the two tasks. The boolean
 * event and the international banner card change only when the answer differs from the last event.
 */
package app.dashboard2

import androidx.lifecycle.viewModelScope
import com.dorrino.b2b.utils.SingleUseEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import app.uimodel.BannerType

class FetchProviderStatusCoroutine(
    private val viewModel: V3ParentViewModel
) {
    suspend fun execute(scope: CoroutineScope) {

        val deferredTasks = listOf(
            scope.async {
                suspendCoroutine<Boolean> { continuation ->
                    viewModel.viewModelScope.launch {
                        val store = viewModel.configRepository.getTherapistPackage()
                        // Valid if either element of the returned pair has an id; a null store
                        // yields false.
                        val isValid = store?.first?.id != null || store?.second?.id != null
                        continuation.resume(isValid)
                    }
                }
            },
            scope.async {
                suspendCoroutine<Boolean> { continuation ->
                    viewModel.viewModelScope.launch {
                        val psychPackage = viewModel.configRepository.getPsychiatristPackage()
                        continuation.resume(psychPackage != null)
                    }
                }
            },
        )

        val results = deferredTasks.awaitAll()

        // Example: therapist false and psychiatrist true give [false, true], so result is true.
        val result = results.any { it }

        val currentEvent = viewModel.boolEvents.value?.peekContent()
        // Skips the event and the card update when the last event already holds the same value, so
        // an unchanged answer is not emitted again.
        if (currentEvent == null || result != currentEvent) {
            viewModel.boolEvents.value = SingleUseEvent(result)

            viewModel.cardsState.update { cards ->
                cards.map { card ->
                    if (card.type == BannerType.INTERNATIONAL_BANNER) {
                        // A found package sets the banner's isDataFetched to false; with no
                        // package it becomes true.
                        card.copy(isDataFetched = !result)
                    } else {
                        card
                    }
                }
            }

        }
    }
}
