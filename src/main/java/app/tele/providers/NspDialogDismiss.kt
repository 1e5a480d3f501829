/*
 * Hides the DIVA dialog state and logs the next-session prompt's dismiss event.
 */
package app.tele.providers

suspend fun TeleEntryPointVariantGViewModel.NspDialogDismiss() {
    showDivaDialogState.value = false
    logTentativeSessionEvent("next_session_prompt_cancel_dismiss")
}
