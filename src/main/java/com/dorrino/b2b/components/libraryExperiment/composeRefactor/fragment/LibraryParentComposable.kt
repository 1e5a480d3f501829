/*
 * Renders library detail content through showDetailScreen. It first clears the parent loading flag
 * once, then wires collection clicks to navigation through the nav controller and passes a
 * remembered dismiss callback.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.actions.LibraryCollectionClickHandler
import app.library.ui.showDetailScreen
import app.ui.actions.ClickCallbackAction as CallbackAction

@Composable
fun LibraryParentComposable(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // This is the same one-shot reset the Clear*Effect composables perform, written inline here.
    LaunchedEffect(Unit) {
        fragment.parentViewModel.setLoading(false)
    }
    val actor = fragment.libraryViewModel
    // The dismiss wrapper is remembered per onDismiss, so recomposition reuses it instead of
    // building a new one.
    showDetailScreen(
        actor,
        LibraryCollectionClickHandler(fragment, navController),
        remember(onDismiss) { CallbackAction(onDismiss, 2)},
    )
}
