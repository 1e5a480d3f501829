package moduleevents

import android.content.Context

/** A module that wants to be started for every SDK instance (ModuleManager keeps the registered ones). */
interface ModuleListener {
    fun startForInstances(context: Context)
}
