/*
 * Lays out the blocker inside a full-screen Scaffold and forwards the Scaffold's inner padding,
 * the expiry flag and the activity to SecurityScaffoldContent.
 */
package com.dorrino.b2b.security

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SecurityBlockerSurface(
    isCertificateExpired: Boolean,
    activity: SecurityBlockerActivity
) {
    Scaffold(
        modifier = Modifier.fillMaxSize()
    ) { innerPadding ->
        SecurityScaffoldContent(isCertificateExpired, activity, innerPadding)
    }

}
