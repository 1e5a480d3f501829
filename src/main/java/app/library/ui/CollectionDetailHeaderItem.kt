/*
 * Draws the header item of a lazy list for one collection detail. It first draws a TopPicksHeader
 * from the detail's fields and colors, then a row with a tinted icon and the premium text, then a
 * spacer. Each color comes from the detail's own color field through toColor, or from a theme
 * color resource when that field is null. The row is emitted as a layout node by hand. The icon
 * and text must stay between startReusableNode and endNode to become its children, while the
 * spacer after endNode lands beneath the row.
 */
package app.library.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import app.callbacks2.ActionDispatcher
import app.library.header.TopPicksHeader
import course.LibraryRoute.LibraryCollectionDetail
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.unit.sp
import app.ui.widgets.StyledText
import com.dorrino.b2b.R
import com.dorrino.b2b.utils.toColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource

class CollectionDetailHeaderItem(
    private val detail: LibraryCollectionDetail,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the caller's flags masked with 0x51 leave just bit 16 set and the
        // composer allows skipping. For example, changed = 16 masks to 16 and skips, while changed
        // = 17 masks to 17 and redraws.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val collectionDetail = detail
            val title = collectionDetail.title
            // The fallback colorResource call runs only when textColor is null, so it sits in its
            // own replace group to keep later slot positions stable either way.
            composer.startReplaceGroup(-150899546)
            val textColor = collectionDetail.textColor
            val chipTextColor = textColor?.toColor() ?: colorResource(R.color.textColorPrimary2, composer)
            composer.endReplaceGroup()
            composer.startReplaceGroup(-150893658)
            // The chip background reads the same textColor field and fallback as the chip text
            // color, so both get one value.
            val chipBgColor = textColor?.toColor() ?: colorResource(R.color.textColorPrimary2, composer)
            composer.endReplaceGroup()
            composer.startReplaceGroup(-150887660)
            val accentColor = collectionDetail.bgColor?.toColor() ?: colorResource(R.color.colorAccent, composer)
            composer.endReplaceGroup()

            TopPicksHeader(
                title = title,
                mentalHealthConcern = collectionDetail.mentalHealthConcern,
                description = collectionDetail.shortDescription,
                imageUrl = collectionDetail.imageUrl,
                ctaLabel = collectionDetail.libraryCtaMore,
                headerText = collectionDetail.collectionDescription,
                chips = collectionDetail.chipList,
                chipTextColor = chipTextColor,
                chipBgColor = chipBgColor,
                accentColor = accentColor,
                onCtaClick = ActionDispatcher(collectionDetail, 7),
                composer = composer,
                changed = 2097152,
                changed1 = 0
            )

            // Row container node holding the icon and the premium text
            val modifier = Modifier
            // The row spans the full width and is inset by the same small dimension at the sides
            // and the top.
            val rowModifier = modifier.fillMaxWidth(1.0f)
                .padding(horizontal = dimensionResource(R.dimen._2sdp, composer))
                .padding(top = dimensionResource(R.dimen._2sdp, composer))
            val measurePolicy = rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val materialized = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            // A layout node needs an applier, so a missing one goes to invalidApplier before any
            // node work starts.
            if (composer.applier == null) {
                invalidApplier()
            }
            // On first composition a new node is created. On later passes the existing node is
            // reused and the setters below update it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is pushed to the node only on insertion or when it differs from the
            // remembered copy. The copy is refreshed first, so the next pass compares against the
            // current hash.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash)
                composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)

            val rowScope = RowScopeInstance
            val painter = painterResource(R.drawable.ic_medical_interventions, composer, 8)
            val iconModifier = modifier.size(dimensionResource(R.dimen._12sdp, composer))
            val tint = textColor?.toColor()
            composer.startReplaceGroup(39264021)
            val tintColor = tint ?: colorResource(R.color.textColorPrimary2, composer)
            composer.endReplaceGroup()
            // Defaults 56: alignment, content scale and alpha keep Image's defaults.
            Image(
                painter = painter,
                contentDescription = "Library collection content icon",
                modifier = iconModifier,
                alignment = null,
                contentScale = null,
                alpha = 1.0f,
                colorFilter = ColorFilter.tint(tintColor),
                composer = composer,
                changed = 48,
                defaults = 56
            )

            // weight is a RowScope member, hence the with block. With fill true, the text takes
            // all width left after the icon.
            val textModifier = with(rowScope) {
                modifier.fillMaxWidth(1.0f)
                    .padding(start = dimensionResource(2131166620, composer))
                    .weight(1.0f, true)
            }
            // The dimension's numeric value is reused as sp, so a dimension of 10 dp becomes a
            // 10.sp font size.
            val fontSize = dimensionResource(R.dimen._10ssp, composer).value.sp
            val premiumTextColor = colorResource(R.color.textColorSecondary, composer)
            StyledText(
                textModifier,
                collectionDetail.premiumText,
                premiumTextColor,
                fontSize,
                0,
                0,
                0,
                null,
                0L,
                null,
                composer,
                0,
                1008
            )
            // Closes the row node, and every call since startReusableNode became its child.
            composer.endNode()

            // Emitted after endNode, this spacer is a sibling that adds vertical space under the
            // row, not inside it.
            Spacer(
                modifier = modifier.fillMaxWidth(1.0f).height(dimensionResource(2131166642, composer)),
                composer = composer
            )
        }
    }
}
