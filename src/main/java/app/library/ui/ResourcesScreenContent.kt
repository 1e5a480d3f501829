/*
 * Forwards every argument to RaldaNixResourcesScreen unchanged except the click handler. The
 * handler is wrapped in a lambda that hands its argument to the dispatcher's invoke, so the screen
 * receives a plain function.
 */
package app.library.ui

import app.callbacks2.CallbackDispatcher4
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.dorrino.b2b.model.RaldaNixModel

@Composable
fun ResourcesScreenContent(
    resourcesList: SnapshotStateList<RaldaNixModel?>,
    isVersionLollipopOrAbove: Boolean,
    resourcesChipsList: List<String>,
    resourcesSelectedChip: String,
    navController: NavController,
    chipCallbacks: (String) -> Unit,
    clickHandler: CallbackDispatcher4
) {
    RaldaNixResourcesScreen(
        resourcesList,
        isVersionLollipopOrAbove,
        resourcesChipsList,
        resourcesSelectedChip,
        navController,
        chipCallbacks,
        { clickHandler(it) }
    )
}
