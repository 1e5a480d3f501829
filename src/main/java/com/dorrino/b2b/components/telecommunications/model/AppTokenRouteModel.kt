/*
 * Immutable holder pairing a nullable token with an optional redirect override.
 */
package com.dorrino.b2b.components.telecommunications.model

import app.listeners5.TeleRedirectType

data class AppTokenRouteModel(
    val token: String?,
    val overrideFlow: TeleRedirectType?,
    val joinSessionCheckSuccess: Boolean = false
)
