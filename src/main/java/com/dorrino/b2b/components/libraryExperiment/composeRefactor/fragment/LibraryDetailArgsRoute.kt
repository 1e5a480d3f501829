/*
 * Shows a collection's detail screen for a back-stack entry. It clears the parent loading flag
 * once, decodes the entry's typed route arguments and routes item clicks through the fragment's
 * top-pick handler.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import app.journal.ui.DispatchingLambda
import app.library.ui.CollectionDetailScreen
import course.LibraryRoute

@Composable
fun LibraryDetailArgsRoute(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
    entry: NavBackStackEntry,
    navController: NavHostController
) {
    ClearRefreshEffect(fragment)

    // The decoded LibraryCollectionDetail goes both to the screen and to the dismiss lambda.
    val args = entry.toRoute<LibraryRoute.LibraryCollectionDetail>()


    // The click lambda reads isSubscribed.value when the click happens, so each click uses the
    // subscription state current at that moment.
    CollectionDetailScreen(
        args,
        fragment.libraryViewModel,
        DispatchingLambda(3, onDismiss, args)
    ) { item, position ->
        // The item opens as a top pick does: its detail, the paywall, its article or its activity.
        LibraryParentFragment.handleTopPickClick(
            fragment,
            item,
            fragment.libraryViewModel.isSubscribed.value,
            position,
            navController
        )
    }
}
