/*
 * Saves a mood value through ContextHolder, then refreshes the widgets in an IO coroutine; the
 * refresh also starts if saving threw.
 */
package app.garrelio

import android.content.Context
import garrelio.presentation.manager.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GarreLioActionJob(
    private val context: Context,
    private val moodValue: Int
) {
    suspend fun run() {
        try {
            ContextHolder(context).setMood(moodValue)
            // The launch uses a new scope and is never joined, so run returns before updateWidgets
            // finishes.
            CoroutineScope(Dispatchers.IO).launch {
                updateWidgets(context)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CoroutineScope(Dispatchers.IO).launch {
                updateWidgets(context)
            }
        }
    }
}
