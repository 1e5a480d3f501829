package app.tele.providers

suspend fun TeleEntryPointViewModelV4.NspDialogDismiss() {
    // Hides the dialog and logs the dismiss event.
    showDivaDialogState.value = false
    logSuggestedSlotEvent("next_session_prompt_cancel_dismiss")
}
