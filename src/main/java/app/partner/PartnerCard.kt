/*
 * Draws one linked partner as a bordered card with full name, a relation line, an optional phone
 * number and an edit icon, plus an optional remove pill laid over the top-end corner. It holds no
 * state of its own: every value comes from the parameters at each recomposition. Clicks go
 * straight to the caller's callbacks. Edit passes the whole PartnerDetailData. Remove passes the
 * id, the full name, a fixed "Partner" label and true.
 */
package app.partner

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quicksand.StyledText
import app.quicksand.SubtitleText
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.PartnerDetailData
import androidx.compose.ui.res.dimensionResource

@Composable
fun PartnerCardContent(showRemove: Boolean, partnerDetailData: PartnerDetailData, name: String, onRemoveClick: (String?, String, String, Boolean) -> Unit, onEditClick: (PartnerDetailData) -> Unit) {
    val firstname = partnerDetailData.firstname
    val lastname = partnerDetailData.lastname
    // Null parts become empty strings, so a partner with only a first name shows that name plus a
    // trailing space, and one with neither name shows a single space.
    val fullName = (firstname ?: "") + " " + (lastname ?: "")
    // A blank name, meaning empty or whitespace only, falls back to the literal "Partner". Any
    // other name is placed into the linked_with_name string resource.
    val relation = if (name.isBlank()) {
        "Partner"
    } else {
        stringResource(R.string.linked_with_name, name)
    }
    // The outer Box lets the remove pill sit on top of the card through align(TopEnd) instead of
    // taking space in the column.
    Box(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The border is applied before the background and the padding comes last, so the content
        // is inset inside both the border and the fill.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    1.dp,
                    colorResource(R.color.card_border),
                    RoundedCornerShape(dimensionResource(R.dimen.spacing_48))
                )
                .background(colorResource(R.color.card_background))
                .padding(dimensionResource(R.dimen.spacing_40))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.spacing_48))
            ) {
                // weight(1f) gives the text column all the width left after the edit icon and
                // spacing, which keeps a long name from pushing the icon out of the row.
                Column(modifier = Modifier.weight(1f)) {
                    SubtitleText(Modifier.fillMaxWidth(), true, fullName)
                    SubtitleText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = dimensionResource(R.dimen.partner_relation_top)),
                        text = relation,
                        color = colorResource(R.color.black_74)
                    )
                }

                Image(
                    painter = painterResource(R.drawable.ic_edit),
                    contentDescription = stringResource(R.string.edit),
                    modifier = Modifier
                        .size(dimensionResource(R.dimen.partner_edit_icon_size))
                        .clip(CircleShape)
                        .clickable {
                            onEditClick(partnerDetailData)
                        }
                )

            }
            // The phone line appears only when mobile is non-null. A null countryCode falls back
            // to "91", which gives "+91 " followed by the number.
            partnerDetailData.mobile?.let { mobile ->
                val code = partnerDetailData.countryCode ?: "91"
                SubtitleText(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = dimensionResource(R.dimen.spacing_40)),
                    true,
                    "+$code $mobile",
                    colorResource(R.color.black_80),
                )
            }
        }
        if (showRemove) {
            // The shadow and background come before clip, and clickable comes after it, so the
            // press ripple stays inside the rounded shape. The paddings after clickable sit inside
            // the tappable area, so the whole pill responds to a tap.
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = dimensionResource(R.dimen.partner_remove_top),
                        end = dimensionResource(R.dimen.spacing_40)
                    )
                    .shadow(1.dp, RoundedCornerShape(dimensionResource(R.dimen.spacing_48)))
                    .background(colorResource(R.color.remove_background))
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.spacing_48)))
                    .clickable {
                        // The id is turned into a string with toString when present and passed as
                        // null otherwise. The name sent is the same fullName shown on the card.
                        onRemoveClick(partnerDetailData.id?.toString(), fullName, "Partner", true)
                    }
                    .padding(vertical = dimensionResource(R.dimen.spacing_48))
                    .padding(
                        start = dimensionResource(R.dimen.spacing_40),
                        end = dimensionResource(R.dimen.partner_remove_end)
                    )
            ) {
                StyledText(
                    bold = true,
                    text = stringResource(R.string.remove_partner),
                    color = colorResource(R.color.pink_red)
                )
            }
        }
    }
}
