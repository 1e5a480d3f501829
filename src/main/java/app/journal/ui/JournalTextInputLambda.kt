/*
 * Composable content chosen by variant. With 0, the captured String is shown as a SectionTitle.
 * With any other value, a ChipSelectLambda is passed to PlaceholderScreens.StepList with label's
 * bit 0 set as its changed flags. Both branches need a non-null composer, and both ignore the
 * changed argument.
 */
package app.journal.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import app.zenlemex.PlaceholderScreens

class JournalTextInputLambda(
    private val text: Any?,
    private val label: Int,
    private val variant: Int
) : Function2<Composer?, Int, Unit> {

    override fun invoke(composer: Composer?, changed: Int) {
        when (variant) {
            0 -> {
                val title = text as String
                // SectionTitle is an ordinary composable; the restart runs it with this composer.
                callComposable(composer!!) { SectionTitle(title) }
            }
            else -> {
                val assessmentStep = text as ChipSelectLambda
                PlaceholderScreens.StepList(assessmentStep, composer!!, label or 1)
            }
        }
    }
}
