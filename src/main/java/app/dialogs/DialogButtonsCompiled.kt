package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.ui.model.CtaButton

// The three button layouts in the compiled form the card content calls them in (explicit composer).

fun ActionButton(content: CtaButton.SingleCtaButton, composer: Composer, changed: Int) =
    callComposable(composer) { ActionButton(content) }

fun DialogButtons(buttonsSection: CtaButton.TwoCtaWithSecondCtaBackgroundButton, composer: Composer, changed: Int) =
    callComposable(composer) { DialogButtons(buttonsSection) }

fun MessageContent(messageContent: CtaButton.TwoCtaColumn, composer: Composer, changed: Int) =
    callComposable(composer) { MessageContent(messageContent) }
