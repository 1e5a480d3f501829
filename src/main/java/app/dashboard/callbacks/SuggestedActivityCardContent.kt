package app.dashboard.callbacks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SuggestedActivityCardContent(this_SuggestedActivityCardContent: DashboardSuggestedActivityCardFragment) {
    this_SuggestedActivityCardContent.SuggestedActivityContent(this_SuggestedActivityCardContent.suggestedActivityViewModel)

    // All four effects are keyed on Unit, so each starts once on first composition and is not
    // restarted by recomposition.
    LaunchedEffect(Unit, SuggestedCardFirstEffect(this_SuggestedActivityCardContent))

    LaunchedEffect(Unit, SuggestedCardSecondEffect(this_SuggestedActivityCardContent))

    LaunchedEffect(key1 = Unit, block = SuggestedToastCollector(this_SuggestedActivityCardContent))

    LaunchedEffect(Unit, SuggestedActivityUpdateCollector(this_SuggestedActivityCardContent))

}
