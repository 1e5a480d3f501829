/*
 * Builds the dialog UI around a CtaButton model. ImageDialog opens a Compose Dialog whose body is
 * a CardWrapper object invoked directly. Its second overload turns Dp, TextUnit and Color values
 * into the raw Float and Long form before delegating. ActionButton, MessageContent and
 * DialogButtons lay out the action rows for SingleCtaButton, TwoCtaColumn and
 * TwoCtaWithSecondCtaBackgroundButton, passing taps to callbacks stored on those models. Spacing
 * and some colours come from Android resources looked up by id.
 */
package app.dialogs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.quicksand.ButtonText
import app.dialogs.CardWrapper
import app.ui.model.CtaButton

/**
 * Takes sizes already reduced to numbers: imageSize is the dp value as a Float, and each Long
 * holds either colour bits or a packed text size, as the overload below fills them.
 */
@Composable
fun ImageDialog(
    dialogImage: Painter,
    imageSize: Float,
    imageDescription: String,
    dialogTitle: String,
    titleTextColor: Long,
    titleColor: Long,
    dialogDescription: String,
    descriptionTextColor: Long,
    descriptionColor: Long,
    ctaButton: CtaButton
) {
    // Only the two-button column carries a dismiss callback; the other layouts close through their buttons.
    Dialog(onDismissRequest = { (ctaButton as? CtaButton.TwoCtaColumn)?.onDialogDismiss?.invoke() }) {
        // CardWrapper gets each colour argument before the one named with TextColor, the reverse
        // of this function's parameter order. It is then invoked at once with the current composer
        // and change flags of 0.
        CardWrapper(
            imageSize.dp,
            dialogImage,
            imageDescription,
            dialogTitle,
            titleColor,
            titleTextColor,
            dialogDescription,
            descriptionColor,
            descriptionTextColor,
            ctaButton
        ).invoke(currentComposer, 0)
    }
}

/**
 * ImageDialog as source-form callers write it: real Dp, TextUnit and Color values, packed here
 * into the Long form the card takes (colour: its ULong bits; text size: unit in bits 32-39, 1 sp
 * and 2 em, the value's float bits below).
 */
@Composable
fun ImageDialog(
    dialogImage: Painter,
    imageSize: Dp,
    imageDescription: String,
    dialogTitle: String,
    titleTextSize: TextUnit,
    titleColor: Color,
    dialogDescription: String,
    descriptionTextSize: TextUnit,
    descriptionColor: Color,
    ctaButton: CtaButton
) {
    // The packed text sizes go into the parameters named TextColor and the colour bits into the
    // colour parameters. Color.value is a ULong, and toLong keeps its 64 bits unchanged.
    ImageDialog(
        dialogImage,
        imageSize.value,
        imageDescription,
        dialogTitle,
        packTextUnit(titleTextSize),
        titleColor.value.toLong(),
        dialogDescription,
        packTextUnit(descriptionTextSize),
        descriptionColor.value.toLong(),
        ctaButton
    )
}

/**
 * Worked example: 16.sp has float bits 0x41800000, so the result is 0x100000000 or 0x41800000 =
 * 0x141800000.
 */
private fun packTextUnit(size: TextUnit): Long {
    val unit = when {
        size.isSp -> 0x100000000L
        size.isEm -> 0x200000000L
        else -> 0L
    }
    // The mask is needed because toLong sign-extends. For -1f the raw Int 0xBF800000 is negative
    // and would fill bits 32-63, overwriting the unit.
    return unit or (size.value.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Shows the single action as one text button pushed to the end of a full-width row. A tap calls
 * onCtaClick.
 */
@Composable
fun ActionButton(content: CtaButton.SingleCtaButton) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(2131166636)),
        horizontalArrangement = Arrangement.End
    ) {
        TextButton(
            onClick = { content.onCtaClick() },
            modifier = Modifier.padding(
                horizontal = dimensionResource(2131166636),
                vertical = dimensionResource(2131166620)
            )
        ) {
            // The text colour and font size come straight from the model.
            TextComponents.MultiLineText(
                text = content.ctaText,
                color = content.ctaTextColor,
                fontSize = content.ctaTextFontSize
            )
        }
    }
}

/**
 * Stacks the two actions of a TwoCtaColumn. A full-width filled button in cta1BackgroundColor with
 * white text comes first, then a centred tappable text for the second action, with spacers above,
 * between and below.
 */
@Composable
fun MessageContent(messageContent: CtaButton.TwoCtaColumn) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(2131166636))
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(2131166658)))
        // onCta1Click is passed as the function itself, not wrapped in a new lambda.
        FilledButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = messageContent.onCta1Click,
            colors = ButtonDefaults.textButtonColors(containerColor = messageContent.cta1BackgroundColor),
            text = messageContent.cta1Text,
            textColor = Color.White
        )
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center
        ) {
            // The second action's colour comes from a colour resource, not from the model.
            val textColor = colorResource(2131100684)
            // The second action is a tappable text rather than a filled button.
            ButtonText(
                modifier = Modifier
                    .clip(RoundedCornerShape(dimensionResource(2131166636)))
                    .clickable(onClick = messageContent.onCta2Click)
                    .padding(
                        horizontal = dimensionResource(2131166636),
                        vertical = dimensionResource(2131166658)
                    ),
                text = messageContent.cta2Text,
                color = textColor
            )
        }
        // This bottom spacer uses the same dimension as the gap between the two actions.
        Spacer(modifier = Modifier.height(dimensionResource(2131166626)))
    }
}

/**
 * Places two text buttons at opposite ends of a full-width row. Only the second gets a container
 * colour, from cta2BackgroundColor.
 */
@Composable
fun DialogButtons(buttonsSection: CtaButton.TwoCtaWithSecondCtaBackgroundButton) {
    // Start and bottom padding use one dimension, and top and end use another.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(2131166636),
                top = dimensionResource(2131166626),
                end = dimensionResource(2131166626),
                bottom = dimensionResource(2131166636)
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextButton(
            onClick = { buttonsSection.onCta1Click() },
            modifier = Modifier.padding(
                horizontal = dimensionResource(2131166626),
                vertical = dimensionResource(2131166658)
            )
        ) {
            // The first button takes its colour and size from the model's cta1 fields.
            TextComponents.MultiLineText(
                text = buttonsSection.cta1Text,
                color = buttonsSection.cta1TextColor,
                fontSize = buttonsSection.ctaT1extFontSize
            )
        }
        // The containerColor set through textButtonColors is what gives this button a filled
        // background and sets it apart from the first.
        TextButton(
            onClick = { buttonsSection.onCta2Click() },
            modifier = Modifier.padding(
                horizontal = dimensionResource(2131166626),
                vertical = dimensionResource(2131166658)
            ),
            colors = ButtonDefaults.textButtonColors(containerColor = buttonsSection.cta2BackgroundColor)
        ) {
            TextComponents.MultiLineText(
                text = buttonsSection.cta2Text,
                color = buttonsSection.cta2TextColor,
                fontSize = buttonsSection.cta2TextFontSize
            )
        }
    }
}
