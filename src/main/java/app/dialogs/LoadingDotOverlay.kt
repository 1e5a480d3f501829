package app.dialogs

import com.dorrino.b2b.R as RR
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.callComposable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.quicksand.CheckableText
import app.quicksand.SubtitleText
import kotlinx.coroutines.delay

@Composable
fun renderLoadingDotOverlay(
    backgroundColor: Color = colorResource(id = 2131100873),
    dotColor: Color = colorResource(id = 2131100678),
    title: String = stringResource(id = RR.string.sqs_advice),
    subtitle: String = stringResource(id = RR.string.svc_loading),
    isFullScreen: Boolean = true
) {
    // Remembered, so the revealed text stays shown across recompositions but resets when the
    // overlay leaves composition and returns.
    var showText by remember { mutableStateOf(false) }
    // Reveal the text only after the loader has been shown for a while
    LaunchedEffect(Unit) {
        // The isFullScreen flag is read once, when the effect first runs; because the key is Unit,
        // later changes to it neither start nor cancel the delay.
        if (isFullScreen) {
            // After 10000 ms the title and subtitle appear, provided the overlay is still in
            // composition; leaving composition cancels this coroutine.
            delay(10000)
            showText = true
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor, RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            LoadingDots(color = dotColor)
            // Until the delay ends only the dots are drawn; title and subtitle appear together.
            if (showText) {
                CheckableText(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = RR.dimen.fd_linespacing)
                    ),
                    true,
                    text = title
                )
                SubtitleText(
                    modifier = Modifier.padding(
                        top = dimensionResource(id = RR.dimen.svc_row_padding)
                    ),
                    text = subtitle
                )
            }
        }
    }
}

/**
 * The overlay under the name most callers use: `LoadingDotOverlay()`, and
 * `LoadingDotOverlay.renderLoadingDotOverlay(...)` in source or in compiled form.
 */
object LoadingDotOverlay {

    @Composable
    operator fun invoke() = renderLoadingDotOverlay()

    @Composable
    fun renderLoadingDotOverlay(isFullScreen: Boolean) = app.dialogs.renderLoadingDotOverlay(isFullScreen = isFullScreen)

    /**
     * Compiled form: colors as packed values, bit i of [defaults] set where argument i takes its
     * default (the colors and texts of the overlay itself).
     */
    fun renderLoadingDotOverlay(
        backgroundColor: Long,
        dotColor: Long,
        title: String?,
        subtitle: String?,
        isFullScreen: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int
    ) {
        callComposable(composer) {
            app.dialogs.renderLoadingDotOverlay(
                backgroundColor = if (defaults and 1 != 0) colorResource(id = 2131100873) else Color(backgroundColor.toULong()),
                dotColor = if (defaults and 2 != 0) colorResource(id = 2131100678) else Color(dotColor.toULong()),
                title = if (defaults and 4 != 0 || title == null) stringResource(id = RR.string.sqs_advice) else title,
                subtitle = if (defaults and 8 != 0 || subtitle == null) stringResource(id = RR.string.svc_loading) else subtitle,
                isFullScreen = if (defaults and 16 != 0) true else isFullScreen
            )
        }
    }
}
