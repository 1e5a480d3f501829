/*
 * Wraps the journal screen in a full-size Material 3 Scaffold and hands the scaffold's inner
 * padding, with the owning activity, to JournalScreenContent.
 */
package com.dorrino.b2b.components.journal.compose.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class JournalScaffoldContent(private val activity: JournalComposeActivity) {
    @Composable
    operator fun invoke() {
        Scaffold(modifier = Modifier.fillMaxSize()) { innerPadding ->
            JournalScreenContent(activity = activity)(innerPadding)
        }
    }
}
