/*
 * Runs the adult-user check as one suspendable initialisation stage.
 */
package app.login.viewmodel

import app.profile.usecase.IsUserAdultUseCase

class InitialiseSecondStepContinuation {

    suspend fun execute() {
        IsUserAdultUseCase().checkUserAdult()
    }
}
