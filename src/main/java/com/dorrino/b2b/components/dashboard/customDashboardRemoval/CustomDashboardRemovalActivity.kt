/*
 * Hosts the dashboard removal screen: onCreate gets the view model from ViewModelProvider, keeps
 * it in a public field, then sets Compose content wrapped in MaterialTheme.
 */
package com.dorrino.b2b.components.dashboard.customDashboardRemoval

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import components.dashboard.customremoval.CustomDashboardRemovalViewModel

class CustomDashboardRemovalActivity : ComponentActivity() {

    var viewModel: CustomDashboardRemovalViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // This must run before setContent, because the screen reads this field and draws nothing
        // while it is null.
        viewModel = ViewModelProvider(this)[CustomDashboardRemovalViewModel::class]

        setContent {
            MaterialTheme {
                CustomDashboardRemovalScaffold(this)
            }
        }
    }
}
