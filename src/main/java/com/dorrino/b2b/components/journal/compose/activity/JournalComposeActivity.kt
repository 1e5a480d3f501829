/*
 * Hosts the journal Compose screen. onCreate builds a JournalViewModel through a factory and sets
 * hasPendingChange when the launch intent's "type" extra is "template_question". It stores that
 * model in viewModel before calling setContent. The content first styles the system bars, then
 * renders JournalScaffoldContent under MaterialTheme, which reads viewModel back from this
 * activity.
 */
package com.dorrino.b2b.components.journal.compose.activity

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.lifecycle.ViewModelProvider
import com.dorrino.b2b.R
import app.journal2.JournalRepository
import app.journal2.JournalViewModelFactory
import app.journal.viewmodel2.JournalViewModel

class JournalComposeActivity : ComponentActivity() {

    /**
     * Set in onCreate before setContent, so composed content finds it non-null; while it is null,
     * JournalScreenContent emits nothing.
     */
    var viewModel: JournalViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        // A missing intent or extra compares unequal, giving false.
        val isFromTemplate = intent?.getStringExtra("type") == "template_question"
        val factory = JournalViewModelFactory(JournalRepository(), application)
        // The provider is scoped to this activity, so the same model is returned after
        // configuration changes, and its flag is reassigned each time.
        val vm = ViewModelProvider(this, factory)[JournalViewModel::class]
        vm.hasPendingChange = isFromTemplate
        this.viewModel = vm
        setContent {
            renderContent()
            MaterialTheme {
                JournalScaffoldContent(this)()
            }
        }
    }

    @Composable
    fun renderContent() {
        // For an sRGB colour the hash of its packed value equals its ARGB int.
        val bgColor = colorResource(id = R.color.white).hashCode()
        // Runs on every composition of renderContent; the white colour is used for both arguments
        // of both bar styles.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(bgColor, bgColor),
            navigationBarStyle = SystemBarStyle.light(bgColor, bgColor)
        )
    }

    /** [renderContent] in compiled form, for restart scopes that call it with their composer. */
    fun renderContent(changed: Int, composer: androidx.compose.runtime.Composer) =
        androidx.compose.runtime.callComposable(composer) { renderContent() }
}
