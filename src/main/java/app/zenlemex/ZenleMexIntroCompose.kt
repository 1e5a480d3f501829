/*
 * Builds the intro as a full-screen white column. A weighted, scrollable inner column holds the
 * title and body, and the CTA button stays pinned at the bottom because the inner column takes all
 * the remaining height.
 */
package app.zenlemex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.AnnotatedString
import app.quicksand.HeadlineText
import components.PrimaryButton

/**
 * The course intro shown once before the course flow: [title] over the access message [body]
 * (bold parts already styled), and the [cta] button at the bottom, which calls [onCtaClick].
 */
@Composable
fun ZenleMexIntroCompose(title: String, body: AnnotatedString, cta: String, onCtaClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(dimensionResource(2131166636))
    ) {
        // The weight comes before verticalScroll, so the scroll area gets a bounded height; a long
        // body scrolls instead of pushing the button off the screen.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            HeadlineText(text = title)
            Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
            Text(text = body, color = colorResource(2131100693))
        }
        // Keeps a gap above the button, the same dimension as the one under the title.
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
        PrimaryButton(widthMatchParent = true, text = cta, onClick = onCtaClick)
    }
}
