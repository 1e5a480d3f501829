package app.ui.actions

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Modifier
import components.SubtitleText
import components.TitleText

/**
 * The texts composable in compiled form (explicit composer), as ComposeSlotInvoker kind 0 restarts
 * it: the title text over its subtitle, in [modifier].
 */
fun invokeTexts(modifier: Modifier, text: CharSequence, subtitle: CharSequence, composer: Composer, changed: Int) =
    callComposable(composer) {
        Column(modifier = modifier) {
            TitleText(text = text.toString())
            SubtitleText(text = subtitle.toString())
        }
    }
