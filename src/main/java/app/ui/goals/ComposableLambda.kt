package app.ui.goals

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import kotlin.jvm.functions.Function2

/**
 * The loading box of the goal reminders screen, in compiled form: a box of fixed height and width
 * with padding on a solid background, holding a progress indicator with all its defaults.
 */
object ComposableLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Bits 0xb equal 2 with a skipping composer means inputs unchanged, so the whole group is
        // skipped.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            callComposable(composer) {
                val boxModifier = Modifier
                    .height(dimensionResource(2131165809))
                    .width(dimensionResource(2131165187))
                    .padding(dimensionResource(2131166620))
                    .background(colorResource(2131100684), RectangleShape)
                Box(modifier = boxModifier, contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
        }
    }
}
