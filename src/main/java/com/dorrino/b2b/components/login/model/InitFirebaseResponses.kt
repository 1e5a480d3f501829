/*
 * Two-value result of an initialisation step: finished, or failed with an error.
 */
package com.dorrino.b2b.components.login.model

enum class InitFirebaseResponses{

    INITIALISE_COMPLETE,
    ERROR
}
