/*
 * Wraps the blocker surface in the Material 3 theme and passes the expiry flag and activity
 * through unchanged.
 */
package com.dorrino.b2b.security

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

@Composable
fun SecurityBlockerContent(isCertificateExpired: Boolean, activity: SecurityBlockerActivity) {
    MaterialTheme {
        SecurityBlockerSurface(isCertificateExpired, activity)
    }
}
