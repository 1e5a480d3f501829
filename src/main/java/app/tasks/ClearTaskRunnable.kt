package app.tasks

import core.init.InitialisationHandler

/** The log line of a failed SDK initialisation step (case 17). */
class ClearTaskRunnable(private val captured: Any?, private val case: Int) : () -> String {
    override fun invoke(): String {
        captured as InitialisationHandler
        return "Core_InitialisationHandler initialiseSdk() : "
    }
}
