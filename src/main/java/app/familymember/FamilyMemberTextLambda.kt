/*
 * Draws one line of text as a full-width SubtitleText; RelationshipDropdownContent builds one per
 * relation option, and the same skip test as DialogTitleLambda lets unchanged recompositions jump
 * to the group end.
 */
package app.familymember

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import app.quicksand.SubtitleText

class FamilyMemberTextLambda(
    private val text: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        if (((intValue and 0xB xor 0x2) == 0 && composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer) { SubtitleText(modifier = Modifier.fillMaxWidth(1F), text = text) }
        }
    }
}
