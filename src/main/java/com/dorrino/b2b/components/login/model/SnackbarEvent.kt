/*
 * Bundles a message to show with its success or failure status.
 */
package com.dorrino.b2b.components.login.model

data class SnackbarEvent(
    val message: String,
    val successStatus : SnackbarSuccessStatus,
)
