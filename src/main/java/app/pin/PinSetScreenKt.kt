/*
 * Builds four composable screen pieces directly against the Composer: a full-width image, a title
 * block with an optional leading icon and optional subtitle, a clickable option row with a
 * trailing icon and divider, and a top bar with a clickable icon beside a header. Each function
 * opens a restart group and builds a changed-bits word from the caller's flags, using three bits
 * per parameter. It skips its body when every parameter is known unchanged and the composer is
 * skipping. Otherwise it emits layout nodes by starting a reusable node, setting its measure
 * policy, locals, key hash and modifier, and closing it with endNode. Finally it registers a
 * lambda that re-invokes the function with bit 0 set. Nothing is shared between the functions
 * except the composer they write into.
 */
package app.pin

import androidx.compose.ui.Alignment
import outline.ComposerOutlines
import image.ImageComponents
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.material3.Icon
import androidx.compose.foundation.Image
import androidx.compose.ui.node.ComposeUiNode
import app.quicksand.TextComponentsKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.materialize
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Updater
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Has no parameters to compare, so the changed word alone decides whether the restart group may be
 * skipped.
 */
fun pinSetImage(changed: Int, composer: Composer) {
    val composerImpl: Composer = composer.startRestartGroup(-644468738)
    // Skips only when the caller passed 0 and the composer allows skipping; a scope-driven rerun
    // passes changed or 1, which is never 0, so it always redraws.
    if (changed == 0 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        Image(
            painterResource(2131232738, composerImpl, 0), stringResource(2132019598, composerImpl),
            androidx.compose.ui.Modifier.fillMaxWidth(1.0F).height(dimensionResource(2131166621, composerImpl)), null, ContentScale.Companion.Fit, 0.0F, null, composerImpl, 24584, 104)
    }
    // endRestartGroup yields a scope only when this group read state that can invalidate it, so
    // the rerun lambda is registered just in that case.
    val scope: ScopeUpdateScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        // Recompose with the same arguments
        scope.updateScope { nextComposer: Composer, _: Int -> pinSetImage(changed or 1, nextComposer) }
    }
}

/**
 * Lays out a column holding a row (an optional icon and spacer, then the title) followed by the
 * subtitle, which is emitted only when it is non-empty. Bits 0x0e, 0x70 and 0x380 of changed carry
 * the state of title, subTitle and enabled; changed1 flags enabled as defaulted.
 */
fun pinSetTitle(title: String, subTitle: String, enabled: Boolean, composer: Composer, changed: Int, changed1: Int) {
    val composerImpl: Composer = composer.startRestartGroup(442402390)
    var changedBits: Int
    // When the caller gave no information for title (its three bits are 0), the composer is asked:
    // 4 means it differs from the last composition, 2 means it is the same.
    if ((changed and 0xe) == 0) {
        changedBits = (if (composerImpl.changed(title)) 4 else 2) or changed
    } else {
        changedBits = changed
    }
    // Same check for subTitle one slot higher: 32 when changed, 16 when unchanged.
    if ((changed and 0x70) == 0) {
        changedBits = changedBits or (if (composerImpl.changed(subTitle)) 32 else 16)
    }
    // Bit 4 of changed1 marks enabled as left at its default
    val changedBits2 = changed1 and 4
    // A defaulted enabled is marked 0x180, i.e. 128 plus 256; under the skip mask 0x2db only the
    // 128 bit survives, so a default counts as unchanged.
    if (changedBits2 != 0) {
        changedBits = changedBits or 0x180
    } else if ((changed and 0x380) == 0) {
        changedBits = changedBits or (if (composerImpl.changed(enabled)) 256 else 128)
    }
    var showItem = enabled
    // The mask 0x2db keeps bit 0 plus the two low bits of each parameter slot, and 146 is
    // 2+16+128, every parameter unchanged with bit 0 clear. Example: title same (2), subTitle same
    // (16), enabled defaulted (0x180) gives 0x192, and 0x192 and 0x2db is 146, so the body is
    // skipped.
    if ((changedBits and 0x2db) == 146 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        // When enabled was left at its default, it is treated as false, so the leading icon is
        // hidden.
        if (changedBits2 != 0) {
            showItem = false
        }
        val modifierCompanion = androidx.compose.ui.Modifier
        // The same dimension resource supplies both the top and horizontal padding; the bottom is
        // left unpadded.
        val columnModifier = modifierCompanion.fillMaxWidth(1.0F).padding(top = dimensionResource(2131166636, composerImpl)).padding(horizontal = dimensionResource(2131166636, composerImpl))
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composerImpl, 0)
        val keyHash: Int = composerImpl.compoundKeyHash
        val compositionContext: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val materialized = composerImpl.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        // On first composition a new UI node is created; on later passes the existing node at this
        // slot is reused, so the setters below update it in place.
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
        val setCompositionContext = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composerImpl).set(compositionContext, setCompositionContext)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is handed on only when the node is new or the slot's remembered value
        // differs from the current compound key hash.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composerImpl).set(materialized, setModifier)
        val modifier = modifierCompanion.fillMaxWidth(1.0F)
        val verticalAlignment = Alignment.Companion.CenterVertically
        val rowPolicy = rowMeasurePolicy(Arrangement.Start, verticalAlignment, composerImpl, 48)
        val rowKeyHash: Int = composerImpl.compoundKeyHash
        val mCompositionLocalMap = composerImpl.currentCompositionLocalMap
        val mMaterialized = composerImpl.materialize(modifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(mCompositionLocalMap, setCompositionContext)
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composerImpl).set(mMaterialized, setModifier)
        // The replace group wraps the conditional icon so that toggling showItem adds or removes
        // just this group without shifting the slots of the title that follows.
        composerImpl.startReplaceGroup(1761074991)
        if (showItem) {
            ImageComponents.image(painterResource(2131232435, composerImpl, 8), "Pin Set Check", modifierCompanion.size(dimensionResource(2131166626, composerImpl)), null, null, composerImpl, 48, 120)
            Spacer(modifierCompanion.width(dimensionResource(2131166658, composerImpl)), composerImpl)
        }
        composerImpl.endReplaceGroup()
        // Shifting by 6 moves title's bits from 0x0e into slot 0x380, matching title's position as
        // the third argument of titleText; 0x36 supplies fixed flags for the first two arguments.
        TextComponentsKt.titleText(modifierCompanion.fillMaxWidth(1.0F), true, title, 0L, 0, 0, 0, composerImpl, (changedBits shl 6 and 0x380) or 0x36, 120)
        // Closes the row, so the subtitle below is placed in the column beneath the row rather
        // than beside the title.
        composerImpl.endNode()
        composerImpl.startReplaceGroup(1576279920)
        // An empty subtitle emits nothing inside its replace group, and the column then holds only
        // the row.
        if (subTitle.length > 0) {
            TextComponentsKt.bodyText(modifierCompanion.fillMaxWidth(1.0F).padding(top = dimensionResource(2131166658, composerImpl)), false, subTitle, 0L, 0, false, 0, 0, null,
                composerImpl, changedBits shl 3 and 0x380, 506)
        }
        composerImpl.endReplaceGroup()
        composerImpl.endNode()
    }
    // The rerun passes showItem instead of enabled along with the original changed1, so a
    // defaulted enabled is still recognised on rerun.
    val scope: ScopeUpdateScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int -> pinSetTitle(title, subTitle, showItem, nextComposer, changed or 1, changed1) }
    }
}

/**
 * Emits a full-width column holding a clickable padded row, with the title weighted to fill the
 * remaining width and a trailing icon, followed by a one-dp full-width line drawn as a divider.
 */
fun showOptionItem(
    title: String,
    onOptionClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val composerImpl: Composer = composer.startRestartGroup(2122187623)
    var changedBits: Int
    // Bits 14 (0x0e) hold title's state and 112 (0x70) hold the click lambda's; the lambda is
    // compared by instance, not by equality.
    if ((changed and 14) == 0) {
        changedBits = (if (composerImpl.changed(title)) 4 else 2) or changed
    } else {
        changedBits = changed
    }
    if ((changed and 112) == 0) {
        changedBits = changedBits or (if (composerImpl.changedInstance(onOptionClick)) 32 else 16)
    }
    // 91 is 0x5b, which keeps bit 0 plus the two low bits of both slots; 18 is 2+16, meaning both
    // parameters are unchanged and the call was not forced.
    if ((changedBits and 91) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val modifierCompanion = androidx.compose.ui.Modifier
        val columnModifier = modifierCompanion.fillMaxWidth(1.0F)
        val columnPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composerImpl, 0)
        val keyHash: Int = composerImpl.compoundKeyHash
        val compositionContext: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val materialized = composerImpl.materialize(columnModifier)
        val constructor = ComposeUiNode.Constructor
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        Updater<ComposeUiNode>(composerImpl).set(columnPolicy, setMeasurePolicy)
        val setCompositionContext = ComposeUiNode.SetResolvedCompositionLocals
        Updater<ComposeUiNode>(composerImpl).set(compositionContext, setCompositionContext)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(
                keyHash,
                composerImpl,
                keyHash,
                setCompositeKeyHash
            )
        }
        val setModifier = ComposeUiNode.SetModifier
        Updater<ComposeUiNode>(composerImpl).set(materialized, setModifier)
        val modifier2 = modifierCompanion.fillMaxWidth(1.0F)
        composerImpl.startReplaceGroup(-1431576735)
        // The wrapper lambda is rebuilt only when onOptionClick's instance changed (its slot reads
        // 32) or when no value has been stored yet; otherwise the stored lambda is reused, so
        // clickable sees the same instance across recompositions.
        val invalidSaved = (changedBits and 112) == 32
        var saved: Any? = composerImpl.rememberedValue()
        // Composer.Companion.Empty is the sentinel for a slot that has never been written, which
        // is the case on first composition.
        if (invalidSaved || saved === Composer.Companion.Empty) {
            saved = { onOptionClick() }
            composerImpl.updateRememberedValue(saved)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = saved as () -> Unit
        composerImpl.endReplaceGroup()
        // Clickable comes before padding in the chain, so the whole padded area, not just the
        // inner content, responds to taps.
        val modifier3 = modifier2.clickable(onClick = onClick)
        val modifier4 = modifier3.padding(dimensionResource(2131166636, composerImpl))
        val rowPolicy =
            rowMeasurePolicy(
                Arrangement.spacedBy(dimensionResource(
                        2131166658,
                        composerImpl
                    )), Alignment.Companion.CenterVertically, composerImpl, 48
            )
        val rowKeyHash: Int = composerImpl.compoundKeyHash
        val compositionContext3 = composerImpl.currentCompositionLocalMap
        val materialized3 = composerImpl.materialize(modifier4)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(constructor)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(rowPolicy, setMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(compositionContext3, setCompositionContext)
        if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(
                rowKeyHash,
                composerImpl,
                rowKeyHash,
                setCompositeKeyHash
            )
        }
        Updater<ComposeUiNode>(composerImpl).set(materialized3, setModifier)
        // The weight with fill true makes the title take all row width left after the icon;
        // shifting by 6 moves title's bits into the slot of bodyText's third argument.
        TextComponentsKt.bodyText(with(RowScopeInstance) { modifierCompanion.weight(1.0F, true) }, true, title, 0L, 0, false, 0, 0, null, composerImpl, (changedBits shl 6 and 0x380) or 0x30, 504)
        val modifier5 = modifierCompanion.size(dimensionResource(2131166642, composerImpl))
        val painter = painterResource(2131231626, composerImpl, 0)
        val tint = colorResource(2131100693, composerImpl)
        Icon(painter, stringResource(2132017514, composerImpl), modifier5, tint, composerImpl, 8, 0)
        // Ends the row before the divider, so the divider sits under the row inside the column;
        // the final endNode closes the column.
        composerImpl.endNode()
        Spacer(modifierCompanion.fillMaxWidth(1.0F).height(1.dp).background(colorResource(2131100688, composerImpl), androidx.compose.ui.graphics.RectangleShape), composerImpl)
        composerImpl.endNode()
    }
    val scope: ScopeUpdateScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateScope { nextComposer: Composer, _: Int -> showOptionItem(title, onOptionClick, nextComposer, changed or 1) }
    }
}

/**
 * Emits one padded, full-width row containing a circle-clipped clickable icon, spaced from a
 * header text that takes the remaining width.
 */
fun showTopBar(header: String, onBackPress: () -> Unit, composer: Composer, changed: Int) {
    val composerImpl: Composer = composer.startRestartGroup(2138862440)
    var changedBits: Int
    if ((changed and 0xe) == 0) {
        changedBits = (if (composerImpl.changed(header)) 4 else 2) or changed
    } else {
        changedBits = changed
    }
    if ((changed and 0x70) == 0) {
        changedBits = changedBits or (if (composerImpl.changedInstance(onBackPress)) 32 else 16)
    }
    // 0x5b and 18 use the same scheme as above: header and onBackPress both unchanged, with bit 0
    // clear.
    if ((changedBits and 0x5b) == 18 && composerImpl.skipping) {
        composerImpl.skipToGroupEnd()
    } else {
        val modifierCompanion = androidx.compose.ui.Modifier
        val modifier = modifierCompanion.fillMaxWidth(1.0F).padding(dimensionResource(2131166626, composerImpl))
        val horizontal: Arrangement.Horizontal = Arrangement.Start
        val measurePolicy = rowMeasurePolicy(
            Arrangement.spacedBy(dimensionResource(2131166658, composerImpl)),
            Alignment.Companion.CenterVertically,
            composerImpl,
            48
        )
        val keyHash: Int = composerImpl.compoundKeyHash
        val compositionContext: CompositionLocalMap = composerImpl.currentCompositionLocalMap
        val materialized = composerImpl.materialize(modifier)
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(ComposeUiNode.Constructor)
        } else {
            composerImpl.useNode()
        }
        Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composerImpl).set(compositionContext, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
            ComposerOutlines.rememberAndApplyKeyHash(keyHash, composerImpl, keyHash, setCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composerImpl).set(materialized, ComposeUiNode.SetModifier)
        val rowScope = RowScopeInstance
        // Clipping before clickable keeps the tap ripple inside the circle, and the padding added
        // after clickable shrinks the drawn icon while leaving the tap area at the full size.
        val iconModifier = modifierCompanion.size(dimensionResource(2131166642, composerImpl)).clip(CircleShape)
        composerImpl.startReplaceGroup(877022488)
        // Same caching as in the option row: the wrapper around onBackPress is replaced only when
        // the callback instance changed or the slot is still empty.
        val invalidSaved = (changedBits and 0x70) == 32
        var saved: Any? = composerImpl.rememberedValue()
        if (invalidSaved || saved === Composer.Companion.Empty) {
            saved = { onBackPress() }
            composerImpl.updateRememberedValue(saved)
        }
        @Suppress("UNCHECKED_CAST")
        val onClick = saved as () -> Unit
        composerImpl.endReplaceGroup()
        val clickableModifier = iconModifier.clickable(onClick = onClick).padding(dimensionResource(2131166645, composerImpl))
        val painter = painterResource(
            2131231539,
            composerImpl,
            0
        )
        val tint = colorResource(2131100693, composerImpl)
        Icon(
            painter,
            stringResource(2132017514, composerImpl),
            clickableModifier,
            tint,
            composerImpl,
            8,
            0
        )
        // Shifting by 3 moves header's bits from 0x0e into 0x70, matching header's position as
        // headerText's second argument.
        TextComponentsKt.headerText(
            with(rowScope) { modifierCompanion.weight(1.0F, true) },
            header,
            0L,
            0,
            0,
            0,
            composerImpl,
            (changedBits shl 3 and 0x70),
            60
        )
        composerImpl.endNode()
    }
    // On rerun, bit 0 is added to changed, so the skip test at the top fails and the row is
    // emitted again with the captured header and callback.
    val recomposeScope: ScopeUpdateScope? = composerImpl.endRestartGroup()
    if (recomposeScope != null) {
        recomposeScope.updateScope { nextComposer: Composer, _: Int -> showTopBar(header, onBackPress, nextComposer, changed or 1) }
    }
}
