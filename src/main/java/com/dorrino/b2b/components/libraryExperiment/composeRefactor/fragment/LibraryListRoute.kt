/*
 * Shows the library home list. It clears the parent loading flag once, then renders the screen
 * with the fragment's library view model, a dismiss callback and a selection handler bound to the
 * nav controller.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.actions.LibraryItemSelectHandler
import app.journal.ui.CallbackInvokerLambda
import app.library.ui.LibraryScreen

@Composable
fun LibraryListRoute(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    ClearPendingEffect(fragment)

    // Because remember is keyed on onDismiss, the same callback object survives recompositions
    // until onDismiss itself changes.
    LibraryScreen(
        fragment.libraryViewModel,
        remember(onDismiss) { CallbackInvokerLambda(onDismiss, 1) },
        LibraryItemSelectHandler(fragment, navController)
    )
}
