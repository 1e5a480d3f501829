/*
 * Draws a ToggleText whose string comes from a format resource filled with the single stored
 * argument; like DialogTitleLambda, it skips when (intValue and 0xB) == 2 and the composer is
 * skipping.
 */
package app.familymember

import androidx.compose.runtime.Composer
import app.quicksand.ToggleText
import resources.StringResources

class FormattedTextLambda(
    private val argument: String,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, intValue: Int) {
        if (((intValue and 0xB xor 0x2) == 0 && composer.skipping)) {
            composer.skipToGroupEnd()
        } else {
            ToggleText(
                null,
                false,
                StringResources.formattedStringResource(2132017252, arrayOf<Any>(argument), composer),
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0x1FB,
            )
        }
    }
}
