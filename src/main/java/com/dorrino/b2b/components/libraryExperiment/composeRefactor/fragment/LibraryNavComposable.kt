package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.actions.LibraryShortCourseHandler
import app.callbacks4.DispatchAction
import app.library.ui.ResourcesSection

/**
 * The all-short-courses destination: the short course list (ResourcesSection) of the library's
 * view model. A course opens its detail destination on [navController]; back runs [onBackPress]
 * and logs the list's back click.
 */
@Composable
fun LibraryNavComposable(
    navController: NavHostController,
    fragment: LibraryParentFragment,
    onBackPress: () -> Unit
) {
    // Clears the parent loading flag once when the list is first composed.
    ClearLoadingEffect(fragment)

    ResourcesSection(
        fragment.libraryViewModel,
        LibraryShortCourseHandler(fragment, navController),
        DispatchAction(3, onBackPress, fragment)
    )
}
