package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.ui.model.CtaButton

/** ImageDialog as compiled-form code calls it (explicit composer); the size is passed on as its dp value. */
fun ImageDialog(
    dialogImage: Painter,
    imageSize: Dp,
    imageDescription: String,
    dialogTitle: String,
    titleTextColor: Long,
    titleColor: Long,
    dialogDescription: String,
    descriptionTextColor: Long,
    descriptionColor: Long,
    ctaButton: CtaButton,
    composer: Composer,
    changed: Int,
) = callComposable(composer) {
    ImageDialog(dialogImage, imageSize.value, imageDescription, dialogTitle, titleTextColor, titleColor, dialogDescription, descriptionTextColor, descriptionColor, ctaButton)
}
