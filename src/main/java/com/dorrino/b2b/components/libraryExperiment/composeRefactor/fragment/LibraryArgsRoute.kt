/*
 * Shows the short-course detail screen for a back-stack entry. It first clears the parent loading
 * flag once, then decodes the entry's typed route arguments and passes them to the screen with the
 * fragment's library view model and a dismiss-bound lambda.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import app.journal.ui.DispatchLambda
import app.library.ui.LibraryShortCourseDetail as LibraryShortCourseDetailScreen
import course.LibraryRoute

@Composable
fun LibraryArgsRoute(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
    entry: NavBackStackEntry
) {
    ClearLoadingEffect(fragment)

    val args = entry.toRoute<LibraryRoute.LibraryShortCourseDetail>()

    LibraryShortCourseDetailScreen(
        args,
        fragment.libraryViewModel,
        DispatchLambda(4, fragment, onDismiss)
    )
}
