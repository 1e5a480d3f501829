/*
 * Applies the Scaffold's inner padding as a modifier and builds the blocker screen. The screen is
 * paired with a SecurityBlockerAction made from the same expiry flag and activity, so the content
 * shown and its action follow the same case.
 */
package com.dorrino.b2b.security

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.SecurityBlockerAction
import ui.SecurityBlockerScreen

@Composable
fun SecurityScaffoldContent(
    isCertificateExpired: Boolean,
    activity: SecurityBlockerActivity,
    innerPadding: PaddingValues
) {
    val modifier: Modifier = Modifier
        .padding(innerPadding)

    SecurityBlockerScreen(
        modifier,
        isCertificateExpired,
        SecurityBlockerAction(isCertificateExpired, activity)
    )
}
