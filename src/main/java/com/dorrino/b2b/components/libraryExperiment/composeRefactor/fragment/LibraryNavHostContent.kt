package com.dorrino.b2b.components.libraryExperiment.composeRefactor.fragment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.actions.LibraryActionLambda
import app.actions.LibraryBindingLambda
import course.LibraryRoute
import kotlin.jvm.internal.Ref

@Composable
fun LibraryNavHostContent(fragment: LibraryParentFragment) {
    val navController = rememberNavController()
    // Time at which this content was first composed, shared with the dismiss handler
    val startTime = Ref.LongRef()
    // Only the remembered value survives recomposition; the Ref is new each time but reset to the
    // same first-composition time.
    startTime.element = remember { System.currentTimeMillis() }
    // Keyed on navController so the handler keeps its captured start time and controller until the
    // controller changes.
    val onDismiss = remember(navController) { LibraryActionLambda(startTime, navController, fragment, 0) }
    // Starts observing once; keying on Unit keeps a second observer from being attached on
    // recomposition.
    LaunchedEffect(Unit) {
        fragment.observeNavigationEvents(navController)
    }
    NavHost(
        navController,
        LibraryRoute.LibraryHome,
        // The graph is built by LibraryBindingLambda kind 0, which takes the NavGraphBuilder as its
        // argument.
        builder = { LibraryBindingLambda(fragment, navController, onDismiss, 0).invoke(this) }
    )
}
