/*
 * Runs ImageDialog again with the arguments captured when this object was created, so the dialog
 * can be recomposed later without its caller.
 */
package app.dialogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import app.ui.model.CtaButton

class DialogImageContent(
    val dialogImage: Painter,
    val imageSize: Dp,
    val imageDescription: String,
    val dialogTitle: String,
    val titleColor: Long,
    val titleTextColor: Long,
    val dialogDescription: String,
    val descriptionColor: Long,
    val descriptionTextColor: Long,
    val content: CtaButton,
    val changedFlags: Int
) : Function2<Composer, Int, Unit> {

    /**
     * The incoming flags in p2 are ignored. Instead, the stored changedFlags are reused with their
     * lowest bit set and passed through updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        ImageDialog(
            this.dialogImage,
            this.imageSize,
            this.imageDescription,
            this.dialogTitle,
            this.titleColor,
            this.titleTextColor,
            this.dialogDescription,
            this.descriptionColor,
            this.descriptionTextColor,
            this.content,
            p1,
            updateChangedFlags(this.changedFlags or 1)
        )
    }
}
