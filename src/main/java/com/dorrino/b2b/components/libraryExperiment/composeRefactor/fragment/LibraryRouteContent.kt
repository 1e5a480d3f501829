/*
 * Renders the library section screen with the fragment's view model, a fragment-bound dispatch
 * callback and an action wrapping onDismiss, after clearing the parent loading flag once.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import app.actions.ActionLambda
import app.callbacks.DispatchCallback
import app.library.ui.LibraryScreen as LibrarySectionScreen

@Composable
fun LibraryRouteContent(
    fragment: LibraryParentFragment,
    onDismiss: () -> Unit,
) {
    DismissFlagEffect(fragment)

    LibrarySectionScreen(
        fragment.libraryViewModel,
        DispatchCallback(fragment, 4),
        ActionLambda(0, onDismiss, fragment)
    )
}
