/*
 * Shows the DIVA dialog state and logs the next-session prompt's cancel-click event.
 */
package app.tele.providers

suspend fun TeleEntryPointVariantGViewModel.NspDismissClick() {
    showDivaDialogState.value = true
    logTentativeSessionEvent("next_session_prompt_cancel_click")
}
