package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.actions.LibraryItemClickHandler
import app.library.ui.LibraryScreen

/**
 * The all-top-picks destination: the top picks list (LibraryScreen: header with back and the top
 * picks title, the chips and every pick) of the library's view model. A pick opens through the
 * shared top-pick click handler on [navController]; back runs [onBackPress].
 */
@Composable
fun LibraryTopPicksContent(
    navController: NavHostController,
    fragment: LibraryParentFragment,
    onBackPress: () -> Unit
) {
    // Clears the parent loading flag once when the list is first composed.
    ClearLoadingEffect(fragment)

    LibraryScreen(
        fragment.libraryViewModel,
        onBackPress,
        LibraryItemClickHandler(fragment, navController)
    )
}
