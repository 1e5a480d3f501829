/*
 * Draws a read-only text field styled as a selector: an optional label, a bordered row holding the
 * value or a placeholder plus an optional trailing icon, and an optional message line in the error
 * colour. The field never takes typing, since edits are dropped and the field is disabled, so the
 * shown text changes only when the caller passes a new textValue. A tap anywhere on the bordered
 * row runs onClick. The icon turns with an animated rotation driven by expanded, but only while
 * enabled is true.
 */
package app.ui3

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quicksand.BodyText
import app.dialogs.LabelText
import icons.ErrorIcon as StatusIcon
import app.dialogs.appFontFamily as QuicksandFontFamily
import com.dorrino.b2b.R

/**
 * Despite its name, enabled does not let the user type; it only decides whether the trailing icon
 * follows the rotation. icon is a drawable resource id loaded as a vector, and null leaves the
 * icon out.
 */
@Composable
fun SearchBar(
    modifier: Modifier,
    label: String,
    textValue: TextFieldValue,
    supportingText: String = "",
    placeHolderText: String,
    icon: Int?,
    enabled: Boolean = false,
    expanded: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Animates toward 180 degrees when expanded is true and back to 0 when false, over 300 ms. For
    // example, flipping expanded to true turns the icon upside down. The value animates even when
    // enabled is false but is then not applied.
    val rotation = animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing)
    )
    // Only an empty string counts as no text. A value of two spaces is not empty, so the
    // placeholder is hidden.
    val hasText = textValue.text.isNotEmpty()
    // With enabled false and a no-op onValueChange, the field shows textValue but ignores input.
    // Taps are handled by the row's clickable inside the decoration.
    BasicTextField(
        value = textValue,
        onValueChange = { },
        modifier = modifier,
        enabled = false,
        textStyle = TextStyle(
            color = colorResource(id = R.color.onSurfaceDark),
            fontSize = dimensionResource(id = R.dimen.text_size).value.sp,
            fontFamily = QuicksandFontFamily
        ),
        singleLine = true,
        maxLines = 1,
        minLines = 1,
        decorationBox = { textField ->
            Column {
                // A blank label, including whitespace only, drops both the label and the spacer
                // below it.
                if (label.isNotBlank()) {
                    LabelText(text = label)
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.px18)))
                }
                // The row has a fixed height of px40. clickable is attached even when onClick is
                // null, so the row still reacts to a tap but runs nothing.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.px40))
                        .border(
                            1.dp,
                            colorResource(id = R.color.outlineDark),
                            RoundedCornerShape(dimensionResource(id = R.dimen.px18))
                        )
                        .clickable { onClick?.invoke() }
                        .background(Color.White)
                ) {
                    // weight(1f) gives this box all the width the icon box does not take. The
                    // placeholder and the field are stacked in it, both aligned to the start.
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .padding(dimensionResource(id = R.dimen.px3)),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // The placeholder is composed before the field, so the field's text is
                        // drawn above it. It appears only while hasText is false.
                        if (!hasText) {
                            Text(
                                text = placeHolderText,
                                color = colorResource(id = R.color.onSurfaceTertiaryDark),
                                fontSize = dimensionResource(id = R.dimen.text_size).value.sp,
                                fontFamily = QuicksandFontFamily,
                                style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
                            )
                        }
                        // BasicTextField's decorationBox must call the inner field exactly once,
                        // and it sits here in both the empty and non-empty cases.
                        textField()
                    }
                    // Without an icon, the text box takes the whole row width.
                    if (icon != null) {
                        Box(
                            modifier = Modifier
                                .fillMaxHeight()
                                .width(IntrinsicSize.Min)
                                .padding(end = dimensionResource(id = R.dimen.px3))
                                // The icon follows the expand animation only when enabled
                                .then(if (enabled) Modifier.rotate(rotation.value) else Modifier),
                            contentAlignment = Alignment.Center
                        ) {
                            Image(
                                imageVector = ImageVector.vectorResource(id = icon),
                                contentDescription = "Toggle Modal",
                                modifier = Modifier.size(dimensionResource(id = R.dimen.px8))
                            )
                        }
                    }
                }
                // Any non-blank supportingText is shown with the status icon and in the error
                // colour. The default empty string hides the whole block, spacer included.
                if (supportingText.isNotBlank()) {
                    Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.px18)))
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        StatusIcon()
                        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.px10)))
                        BodyText(
                            modifier = Modifier,
                            text = supportingText,
                            color = colorResource(id = R.color.errorDark),
                        )
                    }
                }
            }
        }
    )
}
