/*
 * Lays out a question input with an optional animated header and a shuffle icon. The caller's
 * innerTextField is drawn inside a weighted box. When the question is empty, headerText is drawn
 * behind it as a grey placeholder. When showHeader is true, the field's alpha moves between 0 and
 * 1 over 150 ms following headerExpanded, and a shuffle image runs questionHandler through a
 * FeatureActionRunner. When showHeader is false, no animation state is created and the field stays
 * fully opaque.
 */
package app.journal.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.actions.FeatureActionRunner
import androidx.compose.foundation.layout.Spacer
import com.dorrino.b2b.R
import app.ui.components.StyledText
import androidx.compose.ui.res.dimensionResource

class JournalHeaderSection(
    private val showHeader: Boolean,
    private val headerExpanded: Boolean,
    private val question: TextFieldValue,
    private val headerText: String,
    private val questionHandler: SwitchedAction?
) {
    @Composable
    operator fun invoke(innerTextField: @Composable () -> Unit) {
        // headerAlpha stays null when showHeader is false, and the alpha modifier below then falls
        // back to 1f.
        val headerAlpha = if (showHeader) animateFloatAsState(
            targetValue = if (headerExpanded) 1f else 0f,
            animationSpec = tween(durationMillis = 150),
            label = "headerAlphaState"
        ) else null
        // Box overlaps its children at the vertically centred start, so the placeholder sits under
        // the text field instead of beside it.
        Box(contentAlignment = Alignment.CenterStart) {
            // Placeholder text shown while the question is empty
            if (question.text.isEmpty()) {
                StyledText(
                    text = headerText,
                    color = colorResource(R.color.font_title_grey),
                    fontSize = dimensionResource(R.dimen.font_size_large).value.sp
                )
            }
            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, true) makes this box take the row space left after the icon, so
                    // the shuffle icon keeps its fixed size at the end.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(headerAlpha?.value ?: 1f)
                            .weight(1f, true)
                    ) {
                        innerTextField()
                    }
                    if (showHeader) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_shuffle),
                            contentDescription = "Randomize question",
                            modifier = Modifier
                                .size(dimensionResource(R.dimen.dimension_9dp))
                                .clickable(onClick = remember(questionHandler) {
                                    // The 4 picks which action the runner performs for the
                                    // question handler (it runs the SwitchedAction).
                                    val runner = FeatureActionRunner(questionHandler, 4)
                                    // Because remember is keyed on questionHandler, the same click
                                    // lambda is kept across recompositions, and a new runner is
                                    // built only when the handler instance changes.
                                    val onShuffle: () -> Unit = { runner() }
                                    onShuffle
                                })
                        )
                    }
                }
                // Leaves a fixed 3 dp gap below the row, whether or not the header is shown.
                Spacer(Modifier.size(3.dp))
            }
        }
    }
}
