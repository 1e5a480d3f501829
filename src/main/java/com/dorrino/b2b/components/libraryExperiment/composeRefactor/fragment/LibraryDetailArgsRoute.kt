package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.journal.ui.DispatchingLambda
import app.library.ui.CollectionDetailScreen
import course.LibraryRoute

@Composable
fun LibraryDetailArgsRoute(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
    entry: NavBackStackEntry
) {
    ClearRefreshEffect(fragment)

    // Arguments come from this entry's route; they are passed both to the screen and to the
    // callback.
    val args = entry.toRoute<LibraryRoute.LibraryCollectionDetail>()


    CollectionDetailScreen(
        args,
        fragment.libraryViewModel,
        DispatchingLambda(3, onDismiss, args)
    )
}
