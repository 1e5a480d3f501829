package app.pin

import androidx.compose.ui.text.input.TextFieldValue

/** What SecurityPinEffect watches: the PIN typed so far. */
data class SecurityPinUiState(val pin: TextFieldValue = TextFieldValue(""))
