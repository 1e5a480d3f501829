/*
 * Shows a centred, full-screen empty state with an image, a headline, a two-part message and a
 * rounded tappable button. The message joins a normal-weight sentence formatted with
 * maxFamilyMembers and a bold sentence formatted with organisationName. Tapping the button calls
 * onAction with no arguments. The composable keeps no state of its own and is drawn only from its
 * three parameters.
 */
package app.familymember

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.dispatch3.FamilyNavActions
import typography.appFontFamily as quicksandFontFamily
import app.quicksand.DisplayText
import components.HeadlineText

@Composable
public fun LinkedAccountNullState(
  organisationName: String,
  maxFamilyMembers: Int,
  onAction: FamilyNavActions,
) {
  // Center arrangement and horizontal centring together place the whole block in the middle of the
  // screen, whatever its height.
  Column(
    modifier = Modifier.fillMaxSize().background(colorResource(2131100686)),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.Center,
  ) {
    Image(
      painterResource(2131232556),
      "Linked Account Null State Image",
      modifier = Modifier.size(dimensionResource(2131166659)),
    )
    // maxLines = 3 caps the headline's height, so a long translation cannot push the message and
    // button off screen.
    HeadlineText(
      Modifier.fillMaxWidth().padding(start = dimensionResource(2131166636),
          top = dimensionResource(2131166626), end = dimensionResource(2131166636)),
      true, text = stringResource(2132017256), maxLines = 3)
    // The message is built from two spans so only the organisation sentence is bold. The leading "
    // " keeps the two formatted sentences from running together. The count is turned into a string
    // before formatting, so 4 becomes "4" in the text.
    Text(buildAnnotatedString {
      withStyle(style=SpanStyle(fontWeight
           = FontWeight.Normal, color = colorResource(2131100692))) { append(stringResource(2132018484,
            maxFamilyMembers.toString())) }
      // This span repeats the colour also passed to Text. Span styles override the Text-level
      // style for their own range.
      withStyle(style=SpanStyle(fontWeight
           = FontWeight.Bold, color = colorResource(2131100692))) { append(" " + stringResource(2132018485,
            organisationName)) }
    }, modifier = Modifier.fillMaxWidth().padding(start = dimensionResource(2131166636),
          top = dimensionResource(2131166658), end = dimensionResource(2131166636)),
        color = colorResource(2131100692),
        fontSize = dimensionResource(2131167102).value.sp, fontFamily = quicksandFontFamily,
        textAlign = TextAlign.Center, lineHeight = dimensionResource(2131167103).value.sp)
    // Modifier order matters here. The first padding is an outer top margin. clip comes before
    // background and clickable, so the fill and the touch ripple both stay inside the rounded
    // shape. The last padding is the inner space around the row.
    Box(
      modifier = Modifier.padding(top = dimensionResource(2131166626))
        .clip(RoundedCornerShape(dimensionResource(2131166659)))
        .background(colorResource(2131100678))
        .clickable { onAction() }
        .padding(horizontal = dimensionResource(2131166636), vertical = dimensionResource(2131166658)),
      contentAlignment = Alignment.Center,
    ) {
      Row(verticalAlignment = Alignment.CenterVertically) {
        // The tint recolours the icon to the same colour as the label beside it.
        Image(
          painterResource(2131232259),
          stringResource(2132017258),
          modifier = Modifier.size(dimensionResource(2131166636)),
          colorFilter = ColorFilter.tint(colorResource(2131100873)),
        )
        DisplayText(text = stringResource(2132017259), color = colorResource(2131100873))
      }
    }
  }
}
