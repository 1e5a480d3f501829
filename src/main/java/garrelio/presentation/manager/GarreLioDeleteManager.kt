package garrelio.presentation.manager

import android.content.Context

/** Refreshes the mood widget after a mood log was deleted. */
class GarreLioDeleteManager(context: Context) {
    private val manager = ContextHolder(context)

    suspend fun deleteMood() = manager.onMoodDeleted()
}
