/*
 * Maps each snackbar outcome to its lowercase status string.
 */
package com.dorrino.b2b.components.login.model

enum class SnackbarSuccessStatus(val status : String) {
    SNACKBAR_SUCCESS(status = "success"),
    SNACKBAR_FAILURE(status = "failure")
}
