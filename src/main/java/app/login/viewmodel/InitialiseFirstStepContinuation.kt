/*
 * Runs the SetFilter step as one suspendable initialisation stage.
 */
package app.login.viewmodel

import app.login.SetFilter

class InitialiseFirstStepContinuation {

    suspend fun execute() {
        SetFilter().execute()
    }
}
