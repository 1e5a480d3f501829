/*
 * Handles confirmation of a next-session prompt dismissal: it hides the dialog, asks the
 * repository to discard a tentative session suggestion, then refreshes providers if that succeeds
 * or emits an empty bundle to launchTelePwaFlow if it does not.
 */
package app.tele.providers

import android.os.Bundle
import com.dorrino.b2b.network.model.TeleConsultationUpcomingSessionDisplayModel
import com.dorrino.b2b.utils.LogHelper

internal suspend fun TeleEntryPointVariantGViewModel.onNspDismissConfirmCoroutine() {
    try {
        showDivaDialogState.value = false
        val session = upcomingSessionState.value as? TeleConsultationUpcomingSessionDisplayModel
        // Only a session whose status is "tentative" yields an id, so any other status or state
        // type goes straight to the PWA flow.
        val sessionId = session?.takeIf { it.status == "tentative" }?.id
        if (sessionId == null) {
            launchTelePwaFlow.emit(Bundle())
            return
        }

        logTentativeSessionEvent("next_session_prompt_cancel_confirm")

        // A null nspType label returns before the request, so neither a refresh nor a PWA launch
        // happens.
        val cancelSuggestionStatus = repository.postFeedbackType(
            "https://api.wellness-app.example/v1/customers/session_suggestions/$sessionId/discard",
            session?.nspType?.label ?: return,
        )
        if (cancelSuggestionStatus) fetchTeleProviders() else launchTelePwaFlow.emit(Bundle())
    } catch (e: Exception) {
        LogHelper.e(logTag, e)
    }
}
