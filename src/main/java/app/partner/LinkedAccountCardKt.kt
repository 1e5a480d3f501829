/*
 * Renders one linked account as a stateless bordered card: an icon picked from the relation
 * string, the name and relation stacked beside it, an optional remove icon at the row's end, and
 * the email underneath. A surrounding Box lets an optional edit chip float over the card's top-end
 * corner. Both actions report the account's userId to the caller: remove fires only when userId is
 * present, while edit swaps in 0 and empty strings for missing fields. Everything shown comes from
 * the parameters, so callers can reuse the card read-only, as the linked-account sheet does.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.linkedAccount.LinkedAccount
import app.quicksand.ToggleText
import app.quicksand.SubtitleText
import app.quicksand.StyledText

@Composable
fun LinkedAccountCard(
    showEdit: Boolean = false,
    onEdit: ((id: Int, modify: String, title: String, updateUI: Boolean) -> Unit)? = null,
    onRemove: ((id: Int) -> Unit)? = null,
    account: LinkedAccount,
    hideRemove: Boolean = false,
) {
    // The match is exact and case-sensitive, so "father", "FATHER" or a null relation all fall
    // through to the else drawable.
    val relationIcon = when (account.relation) {
        "Father" -> R.drawable.ic_father
        "Husband" -> R.drawable.ic_husband
        "Mother" -> R.drawable.ic_mother
        "Daughter" -> R.drawable.ic_daughter
        "Son" -> R.drawable.ic_son
        "Wife" -> R.drawable.ic_wife
        else -> 2131231140
    }
    // The Box stacks its children, and the edit chip is declared after the Column, so it draws on
    // top of the card instead of taking layout space.
    Box(modifier = Modifier.fillMaxWidth()) {
        // Padding comes last in the chain, so the content sits inside the border and background
        // rather than pushing them inward.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .border(
                    1.dp,
                    colorResource(id = 2131100689),
                    RoundedCornerShape(dimensionResource(id = 2131166658))
                )
                .background(colorResource(id = 2131100686))
                .padding(dimensionResource(id = 2131166626))
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = 2131166658))
            ) {
                // The icon is centred vertically against the text column, whether that column
                // holds one line or two.
                Image(
                    painter = painterResource(id = relationIcon), contentDescription = stringResource(
                        2132019525
                    ), modifier = Modifier
                        .size(dimensionResource(id = 2131166648))
                        .align(Alignment.CenterVertically)
                )

                // weight(1F) gives the text column all width left over after the icon and spacing,
                // which keeps the remove icon pinned to the row's end.
                Column(modifier = Modifier.weight(1F)) {
                    // A null name or relation drops that line entirely, so the column can end up
                    // empty while the icon still shows.
                    account.name?.let {
                        ToggleText(
                            modifier = Modifier.fillMaxWidth(), true, text = it
                        )
                    }
                    account.relation?.let {
                        SubtitleText(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    top = dimensionResource(
                                        id = 2131166645
                                    )
                                ), text = it, color = colorResource(id = R.color.coolGrey)
                        )
                    }
                }
                // The sheet preview sets hideRemove so the card it shows offers no remove action.
                if (!hideRemove) {
                    // Clipping to a circle before clickable confines the touch ripple to the
                    // icon's round shape. A tap does nothing when userId is null or no onRemove
                    // was given.
                    Image(painter = painterResource(id = R.drawable.ic_ml_remove_primary), contentDescription = stringResource(2132018780), modifier = Modifier
                        .size(dimensionResource(id = 2131166636))
                        .clip(CircleShape)
                        .clickable { account.let { account.userId?.let { it1 -> onRemove?.invoke(it1) } } });
                }
            }
            // The email sits outside the Row, so it spans the full card width below the icon and
            // name.
            account.email?.let {
                SubtitleText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = dimensionResource(
                                id = 2131166626
                            )
                        ), true, text = it, color = colorResource(id = R.color.colorTextSecondary)
                )
            }
        }
        // The chip's modifier order matters: clip precedes clickable so the ripple stays rounded,
        // and the padding after clickable still counts as tappable area.
        if (showEdit) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = dimensionResource(id = 2131166646),
                        end = dimensionResource(id = 2131166626)
                    )
                    .shadow(1.dp, RoundedCornerShape(dimensionResource(id = 2131166658)))
                    .background(colorResource(id = 2131100873))
                    .clip(RoundedCornerShape(dimensionResource(id = 2131166658)))
                    .clickable {
                        // Nulls are replaced before the call: an account with null userId, name
                        // "Ann" and null relation yields (0, "Ann", "", false). The last argument
                        // is always false here.
                        onEdit?.invoke(
                            account.userId ?: 0,
                            account.name ?: "",
                            account.relation ?: "",
                            false
                        )
                    }
                    .padding(vertical = dimensionResource(id = 2131166658))
                    .padding(
                        start = dimensionResource(id = 2131166626),
                        end = dimensionResource(id = 2131166652)
                    )) {
                // The chip label uses the primary colour on the chip's own background.
                StyledText(
                    Modifier,
                    true,
                    text = stringResource(2132019526),
                    color = colorResource(id = R.color.colorPrimary)
                )
            }
        }
    }
}
