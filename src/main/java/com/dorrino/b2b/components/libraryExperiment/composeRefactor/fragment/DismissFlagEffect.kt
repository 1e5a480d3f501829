/*
 * Sets the parent view model's loading flag to false once, on entering composition; recomposition
 * never repeats it.
 */
package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun DismissFlagEffect(fragment: LibraryParentFragment) {
    LaunchedEffect(Unit) {
        fragment.parentViewModel.setLoading(false)
    }
}
