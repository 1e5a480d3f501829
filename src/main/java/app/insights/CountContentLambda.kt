/*
 * Composable body that chooses between an empty-state card and the insights content, based on an
 * entry count held in [init]. It skips entirely when Compose reports nothing changed. Otherwise it
 * opens a separate replaceable group for each branch, so switching branches replaces the old
 * slots.
 */
package app.insights

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.callbacks2.SwitchLambda
import quanerio.NullStateView
import app.journal.ui.CallbackDispatcher
import tracker.insights.TrackerRevampLineChartViewModel

class CountContentLambda(
    val min: SwitchLambda?,
    val value: TrackerRevampLineChartViewModel?,
    val init: State<Int>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Masking with 0xb and comparing to 2 checks that no argument changed, so when the
        // composer can skip, the previous output is reused.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (init.value < 5) {
            // Fewer than five entries: show a card instead of the insights content.
            composer.startReplaceableGroup(2001189192)
            val painter = painterResource(2131231971, composer, 0)
            val imageSize = dimensionResource(2131166659, composer)
            val title = stringResource(2132017649, composer)
            val buttonText = stringResource(2132017246, composer).uppercase()
            composer.startReplaceableGroup(64568147)
            val changed = composer.changed(min)
            var onClick = composer.rememberedValue()
            // The click handler is rebuilt only when [min] changes or nothing was remembered yet,
            // so recomposition keeps the same instance.
            if (changed || onClick == Composer.Empty) {
                onClick = CallbackDispatcher(min, 6)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            // The trailing 8 and 40 are the changed and default masks passed to NullStateView.
            NullStateView(painter, imageSize, title, null, buttonText, false, onClick as () -> Unit, composer, 8, 40)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(2001686773)
            insightsContent(value, composer, 8)
            composer.endReplaceableGroup()
        }
    }
}
