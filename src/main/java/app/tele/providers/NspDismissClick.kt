package app.tele.providers

suspend fun TeleEntryPointViewModelV4.NspDismissClick() {
    // Shows the dialog and logs the cancel click event.
    showDivaDialogState.value = true
    logSuggestedSlotEvent("next_session_prompt_cancel_click")
}
