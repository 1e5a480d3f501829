/*
 * Draws one linked-profile card as a row: an avatar, a weighted column holding the name and a
 * badge row, and a trailing icon, all under one debounced click. LinkedProfileRow emits the layout
 * nodes directly on the composer and computes change flags to decide whether it may skip. It then
 * registers LinkedProfileRowLambda as its restart scope so it can be rerun with the same
 * arguments. isCf picks the badge image and label, and the pin flags pick the trailing icon.
 */
package login.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.dialogs.ProfileAvatar
import app.quicksand.CaptionText
import app.quicksand.TitleText
import com.dorrino.b2b.components.login.model.LinkedProfileItem
import compose.LazyKt
import outline.ComposerOutlines
import outline.ModifierOutlines
import outline.NodeOutlines
import resources.StringResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Bit 2 of defaults marks isPinSet as not supplied; changed carries three bits per parameter, and
 * bit 0 of the whole value is the force bit.
 */
fun LinkedProfileRow(
    profileDetail: LinkedProfileItem,
    isPinSet: Boolean,
    onProfileClick: () -> Unit,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // A local copy, so that a defaulted isPinSet can be reset to false after the skip check.
    var isPinSet = isPinSet
    val composer2 = composer.startRestartGroup(-1085925040)

    // Change flags for each parameter, combined with the caller's flags
    var dirty = if ((changed and 0xe) == 0) {
        (if (composer2.changed(profileDetail)) 4 else 2) or changed
    } else {
        // Bits the caller already set in 0xe are kept as given; only when they are zero is
        // profileDetail compared, giving 4 for changed or 2 for same.
        changed
    }
    val pinSetDefaulted = defaults and 2
    // A defaulted isPinSet gets 0x30 in its slot, so it passes the skip test without the passed
    // value being compared.
    if (pinSetDefaulted != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or if (composer2.changed(isPinSet)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        // onProfileClick is compared by instance: 256 when it differs, 128 when it is the same.
        dirty = dirty or if (composer2.changedInstance(onProfileClick)) 256 else 128
    }

    // Skips only when each slot reads same and bit 0 is clear. For example, 2|16|128 = 146 passes,
    // while a changed profileDetail gives 148, masked to 144, and redraws; bit 0 set through
    // LinkedProfileRowLambda also fails the test.
    if ((dirty and 0x2db) == 146 && composer2.skipping) {
        composer2.skipToGroupEnd()
    } else {
        if (pinSetDefaulted != 0) {
            isPinSet = false
        }
        val debouncedClick = LazyKt.rememberDebouncedClick(composer2)
        // Modifier order matters here: the border and background wrap the width and padding built
        // first, and the clickable added below covers the background, with the inner padding
        // inside the click area.
        val cardModifier = ModifierOutlines.withDimensionPadding(2131166626, composer2, Modifier.fillMaxWidth(1.0f))
            .border(1.dp, colorResource(2131100689, composer2), RoundedCornerShape(dimensionResource(2131166626, composer2)))
            .background(colorResource(2131100686, composer2), RectangleShape)

        composer2.startReplaceGroup(939388182)
        // The click is rebuilt only when onProfileClick's slot reads 256 or the debounce handler
        // changed; otherwise the remembered LinkedProfileClickAction is reused across
        // recompositions.
        val invalid = ((dirty and 0x380) == 256) or composer2.changed(debouncedClick)
        var onClick = composer2.rememberedValue()
        if (invalid || onClick === Composer.Empty) {
            onClick = LinkedProfileClickAction(debouncedClick, onProfileClick, 0)
            composer2.updateRememberedValue(onClick)
        }
        val rowClick = onClick as () -> Unit
        composer2.endReplaceGroup()

        val rowModifier = cardModifier.clickable(onClick = rowClick)
            .padding(dimensionResource(2131166626, composer2))
        val centerVertically = Alignment.CenterVertically
        val start = Arrangement.Start

        // Outer row node
        val rowPolicy = rowMeasurePolicy(start, centerVertically, composer2, 48)
        val rowKeyHash = composer2.compoundKeyHash
        val rowLocals = composer2.currentCompositionLocalMap
        val rowMaterialized = composer2.materialize(rowModifier)
        val nodeConstructor = ComposeUiNode.Constructor
        // Each layout node follows the same sequence: create it when inserting or reuse the
        // existing one, then set the measure policy, composition locals, key hash and modifier, in
        // that order.
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(nodeConstructor)
        } else {
            composer2.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composer2).set(rowPolicy, setMeasurePolicy)
        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composer2).set(rowLocals, setLocals)
        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only on insertion or when the remembered value differs from the
        // current compound key hash.
        if (composer2.inserting || composer2.rememberedValue() != rowKeyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(rowKeyHash, composer2, rowKeyHash, setKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composer2).set(rowMaterialized, setModifier)
        val rowScope = RowScopeInstance

        // Image links without a scheme get "https:" put in front
        val image = profileDetail.image
        val imageUrl: String
        // A null or blank image gives an empty string. A value already starting with "https:" is
        // kept as is, and any other value, such as one starting with "//", gets the prefix.
        if (image != null && !image.isBlank()) {
            val image2 = profileDetail.image
            if (image2 != null && image2.startsWith("https:", false)) {
                imageUrl = profileDetail.image!!
            } else {
                imageUrl = "https:" + profileDetail.image
            }
        } else {
            imageUrl = ""
        }
        val avatarModifier = Modifier.size(dimensionResource(2131166648, composer2))
        val name = profileDetail.name
        // A null name reaches the avatar, and later the title, as an empty string.
        val displayName = name ?: ""
        val initialsSize = StringResources.packTextUnit(4294967296L, dimensionResource(2131165259, composer2))
        ProfileAvatar(avatarModifier, imageUrl, displayName, initialsSize, null, composer2, 24576, 0)

        // Text column node
        val columnModifier = with(rowScope) { Modifier.weight(1.0f, true) }
            .padding(horizontal = dimensionResource(2131166626, composer2))
        // The column modifier takes weight 1 with fill, so the column gets the row width left
        // after the avatar and icon; its children are spaced by a dimension resource.
        val columnPolicy = columnMeasurePolicy(
            Arrangement.spacedBy(dimensionResource(2131166645, composer2)),
            Alignment.Start,
            composer2,
            0,
        )
        val columnKeyHash = composer2.compoundKeyHash
        val columnLocals = composer2.currentCompositionLocalMap
        val columnMaterialized = composer2.materialize(columnModifier)
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(nodeConstructor)
        } else {
            composer2.useNode()
        }
        Updater<ComposeUiNode>(composer2).set(columnPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer2).set(columnLocals, setLocals)
        if (composer2.inserting || composer2.rememberedValue() != columnKeyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(columnKeyHash, composer2, columnKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer2).set(columnMaterialized, setModifier)
        val profileName = profileDetail.name
        TitleText(null, true, profileName ?: "", 0L, 0, 0, 0, composer2, 48, 121)

        // Badge row node
        val badgeRowPolicy = rowMeasurePolicy(start, centerVertically, composer2, 48)
        val badgeRowKeyHash = composer2.compoundKeyHash
        val badgeRowLocals = composer2.currentCompositionLocalMap
        val badgeRowMaterialized = composer2.materialize(Modifier)
        composer2.startReusableNode()
        if (composer2.inserting) {
            composer2.createNode(nodeConstructor)
        } else {
            composer2.useNode()
        }
        Updater<ComposeUiNode>(composer2).set(badgeRowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composer2).set(badgeRowLocals, setLocals)
        if (composer2.inserting || composer2.rememberedValue() != badgeRowKeyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(badgeRowKeyHash, composer2, badgeRowKeyHash, setKeyHash)
        }
        Updater<ComposeUiNode>(composer2).set(badgeRowMaterialized, setModifier)
        val badgeModifier = Modifier.size(dimensionResource(2131166633, composer2))
        val isCf = profileDetail.isCf
        // Only isCf == true selects the first badge image; false and null share the second.
        val badgePainter = painterResource(if (isCf == true) 2131231606 else 2131231534, composer2, 0)
        val badgeDescription: String
        if (profileDetail.isCf == true) {
            // Each branch opens its own replace group with a distinct key, so Compose keeps their
            // slots apart when isCf flips.
            composer2.startReplaceGroup(920761671)
            badgeDescription = stringResource(2132017608, composer2) + " image"
        } else {
            composer2.startReplaceGroup(920763710)
            badgeDescription = stringResource(2132017272, composer2) + " image"
        }
        composer2.endReplaceGroup()
        // labelRes starts as the isCf string and is switched in the else branch, so in each case
        // the caption uses the same string id as badgeDescription.
        var labelRes = 2132017608
        Image(badgePainter, badgeDescription, badgeModifier, null, null, 0.0f, null, composer2, 8, 120)
        val labelModifier = Modifier.padding(start = dimensionResource(2131166645, composer2))
        val labelGroupKey: Int
        if (profileDetail.isCf == true) {
            labelGroupKey = 920773116
        } else {
            labelGroupKey = 920774803
            labelRes = 2132017272
        }
        CaptionText(
            labelModifier,
            false,
            ComposerOutlines.stringResourceInGroup(composer2, labelGroupKey, labelRes, composer2, false),
            colorResource(2131100692, composer2),
            0,
            0,
            0,
            composer2,
            0,
            114,
        )

        // Trailing icon, sized after the badge row and text column are closed
        val iconModifier = Modifier.size(NodeOutlines.endNodesAndDimension(composer2, true, true, 2131166636, composer2))
            .padding(dimensionResource(2131166645, composer2))
        // The isPinSet parameter takes priority: true picks the first icon whatever the item says.
        // Otherwise profileDetail.isPinSet == true picks the second, and false or null picks the
        // third. The content description below follows only profileDetail.isPinSet.
        val iconPainter = painterResource(
            if (isPinSet) 2131231629 else if (profileDetail.isPinSet == true) 2131232179 else 2131231625,
            composer2,
            0,
        )
        val iconTint = colorResource(2131100693, composer2)
        // SrcIn tinting repaints every drawn pixel of the icon in iconTint while keeping its
        // alpha.
        val iconFilter = ColorFilter.tint(iconTint, BlendMode.SrcIn)
        Image(
            iconPainter,
            if (profileDetail.isPinSet == true) "Pin Lock Icon" else "Right Chevron Icon",
            iconModifier,
            null,
            null,
            0.0f,
            iconFilter,
            composer2,
            8,
            56,
        )
        // Closes the outer row node opened at the top of the else branch.
        composer2.endNode()
    }

    // endRestartGroup yields null when there is no scope to restart. Otherwise the scope gets a
    // LinkedProfileRowLambda carrying the original changed and defaults, so a rerun recomputes the
    // flags and the default handling from the start.
    composer2.endRestartGroup()?.updateScope(
        LinkedProfileRowLambda(
            profileDetail = profileDetail,
            isPinSet = isPinSet,
            onProfileClick = onProfileClick,
            changed = changed,
            defaults = defaults,
        )
    )
}
