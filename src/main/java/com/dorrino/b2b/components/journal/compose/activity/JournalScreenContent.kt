/*
 * Builds the journal navigation by remembering a NavController and passing it to
 * JournalNavHost.showJournalScreen with the activity's view model, the scaffold padding and a
 * callback.
 */
package com.dorrino.b2b.components.journal.compose.activity

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.dispatch3.JournalNavHost

class JournalScreenContent(private val activity: JournalComposeActivity) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        val navController = rememberNavController()
        // Returns early, showing nothing, if the activity has not yet set its view model.
        val vm = activity.viewModel ?: return

        // Closing the activity is the callback's only effect.
        val onFinish: () -> Unit = {
            activity.finish()
        }

        JournalNavHost.showJournalScreen(
            innerPadding = innerPadding,
            navHostController = navController,
            viewModel = vm,
            onFinish = onFinish
        )
    }
}
