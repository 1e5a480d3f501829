package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import com.dorrino.b2b.R

/**
 * The app's base texts in the Quicksand family: a bold single or multi-line text and a regular
 * description text.
 */
object BaseTextComponents {

    /** Quicksand: the regular face for every weight but Bold, which has its own face. */
    val fontFamily = FontFamily(
        Font(R.font.quicksand_regular, FontWeight.Normal),
        Font(R.font.quicksand_regular, FontWeight.Medium),
        Font(R.font.quicksand_regular, FontWeight.SemiBold),
        Font(R.font.quicksand_bold, FontWeight.Bold),
    )

    /** One bold line of text, cut off with an ellipsis when too long. */
    @Composable
    fun StyledText(
        modifier: Modifier = Modifier,
        text: String?,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = 1,
        style: TextStyle = LocalTextStyle.current,
    ) = Text(
        text = text.orEmpty(), modifier = modifier, color = color, fontSize = fontSize,
        fontWeight = FontWeight.Bold, fontFamily = fontFamily, textAlign = textAlign,
        maxLines = maxLines, overflow = TextOverflow.Ellipsis, style = style,
    )

    /** Bold text over as many lines as it needs. */
    @Composable
    fun MultiLineText(
        modifier: Modifier = Modifier,
        text: String?,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign? = null,
        maxLines: Int = Int.MAX_VALUE,
        style: TextStyle = LocalTextStyle.current,
    ) = Text(
        text = text.orEmpty(), modifier = modifier, color = color, fontSize = fontSize,
        fontWeight = FontWeight.Bold, fontFamily = fontFamily, textAlign = textAlign,
        maxLines = maxLines, overflow = TextOverflow.Clip, style = style,
    )

    /** Regular-weight text over as many lines as it needs. */
    @Composable
    fun DescriptionText(
        modifier: Modifier = Modifier,
        text: String?,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        textAlign: TextAlign? = null,
    ) = Text(
        text = text.orEmpty(), modifier = modifier, color = color, fontSize = fontSize,
        fontWeight = FontWeight.Normal, fontFamily = fontFamily, textAlign = textAlign,
    )
}

/** Top-level form of [BaseTextComponents.StyledText]. */
@Composable
fun StyledText(
    modifier: Modifier = Modifier,
    text: String?,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
) = BaseTextComponents.StyledText(modifier, text, color, fontSize, textAlign)

/** The lines of a description, one under the other, in regular weight. */
@Composable
fun DescriptionText(
    modifier: Modifier = Modifier,
    text: List<String>,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
) = Column(modifier = modifier) {
    text.forEach { line -> BaseTextComponents.DescriptionText(Modifier, line, color, fontSize, textAlign) }
}
