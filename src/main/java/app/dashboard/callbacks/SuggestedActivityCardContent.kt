/*
 * Composes the suggested-activity content for the fragment and starts four Unit-keyed effects, so
 * each launches once when this composable enters composition and is cancelled when it leaves.
 */
package app.dashboard.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SuggestedActivityCardContent(this_SuggestedActivityCardContent: SuggestedActivityFragment) {
    this_SuggestedActivityCardContent.SuggestedActivityContent(this_SuggestedActivityCardContent.suggestedActivityViewModel)

    LaunchedEffect(Unit) { SuggestedActivityCollectCoroutine(this_SuggestedActivityCardContent).run() }

    LaunchedEffect(Unit) { AssessmentLaunchCollectCoroutine(this_SuggestedActivityCardContent).run() }

    // The collector object is passed directly as the effect block because it implements the
    // suspend (CoroutineScope) -> Unit function type.
    LaunchedEffect(key1 = Unit, block = SuggestedToastCollector(this_SuggestedActivityCardContent))

    LaunchedEffect(Unit, SuggestedActivityUpdateCollector(this_SuggestedActivityCardContent))

}
