package app.input.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** What a single text input screen shows: the typed text and whether it is being sent. */
data class TextInputState(
    val inputValue: TextFieldValue = TextFieldValue(""),
    val isSubmitting: Boolean = false,
)

/** Holds the state of a single text input; the screen's actions update [inputState]. */
class TextInputViewModel : ViewModel() {
    val inputState = MutableStateFlow(TextInputState())
}
