/*
 * Renders the account e-mail row as a composable lambda. When the e-mail is blank it shows a
 * placeholder text in the error colour. Otherwise it builds a Row layout node by hand: the e-mail
 * text takes the free width, then come a spacer and a trailing icon picked from the sign-in
 * provider or the verified flag. Each branch sits in its own replace group with a distinct key, so
 * recomposition can tell which branch produced the slots. The node is built in a fixed order:
 * start the node, create or reuse it, set its properties, emit the children, then call endNode.
 */
package app.profile.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.adapters.DimensionSpacers
import app.quicksand.TextComponentsKt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.ui.res.painterResource
import app.text.StringUtils2
import com.dorrino.b2b.R
import com.dorrino.b2b.components.profileRevamp.model.EmailProviderType
import com.dorrino.b2b.components.profileRevamp.model.ProfileAccountAndSecurityState
import kotlin.jvm.functions.Function2
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.materialize
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

/**
 * Shows the account e-mail, or a placeholder when there is none, followed by
 * the sign-in provider logo or the verified badge.
 */
class EmailStatusContent(
    val accountState: ProfileAccountAndSecurityState,
) : Function2<Composer, Int, Unit> {
    /**
     * The composer and changed bits come from the caller that invokes this lambda; all state is
     * read from the captured accountState.
     */
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Work is skipped only when the low bits of changed match the unchanged pattern and the
        // composer allows skipping. For example, changed = 2 while composer.skipping is true goes
        // to skipToGroupEnd, and any other combination recomposes the body.
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            // The branch is chosen by StringUtils2.isBlank on the e-mail, so the row layout below
            // is built only when that check reports a non-blank value.
            if (StringUtils2.isBlank(accountState.email)) {
                // The two top-level branches use different group keys, so switching between a
                // blank and a present e-mail replaces the slots instead of reusing them.
                composer.startReplaceGroup(-1701410235)
                TextComponentsKt.SubtitleText(
                    null,
                    false,
                    stringResource(R.string.profile_account_email_missing, composer),
                    colorResource(R.color.colorError, composer).value.toLong(),
                    0,
                    false,
                    0,
                    0,
                    composer,
                    0,
                    243,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1701005964)
                val verticalAlignment = Alignment.CenterVertically
                val modifier = Modifier
                // Row layout node holding the e-mail text and the trailing icon
                val measurePolicy = rowMeasurePolicy(
                    Arrangement.Start,
                    verticalAlignment,
                    composer,
                    48,
                )
                // The key hash, composition locals and materialized modifier are read before
                // startReusableNode, while the composer still points at the surrounding group.
                val compoundKeyHash = composer.compoundKeyHash
                val localMap = composer.currentCompositionLocalMap
                val materialized = composer.materialize(modifier)
                val constructor = ComposeUiNode.Constructor
                // A layout node cannot be emitted without an applier, so invalidApplier is called
                // when none is present.
                if (composer.applier == null) {
                    invalidApplier()
                }
                composer.startReusableNode()
                // On the first composition the Row node is created; on later passes the existing
                // node is reused and only its properties are updated.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is pushed to the node only when the node is being inserted or the
                // remembered hash differs, which avoids repeating the same update on every pass.
                if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                    composer.updateRememberedValue(compoundKeyHash)
                    composer.apply(compoundKeyHash, setCompositeKeyHash)
                }
                Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight 1.0; must be greater than zero")
                }
                // A weight of 1 with fill set to false lets the e-mail take the leftover width
                // without being forced to fill it, which leaves room for the spacer and icon after
                // it.
                TextComponentsKt.SubtitleText(
                    LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), false),
                    true,
                    accountState.email,
                    colorResource(R.color.colorTextSecondary, composer).value.toLong(),
                    0,
                    false,
                    0,
                    0,
                    composer,
                    48,
                    240,
                )
                DimensionSpacers.sized(
                    R.dimen.spacing_xs,
                    composer,
                    modifier,
                    composer,
                )
                // The icon is chosen in a fixed order. A Google, Facebook or Apple provider slug
                // gives that provider's logo at account_status_icon_size. If no slug matches,
                // isEmailVerified gives the verified badge at spacing_md size, and if that is
                // false there is no icon.
                val emailVerifiedIconRes: Int?
                var iconSize = dimensionResource(
                    R.dimen.spacing_md,
                    composer,
                )
                // The provider checks come before isEmailVerified, so a provider logo is shown
                // even when the e-mail is not marked verified.
                if (accountState.emailProvider == EmailProviderType.GOOGLE.slug) {
                    // dimensionResource is a composable call made only on this path, so it is
                    // wrapped in its own group to keep the slot layout stable.
                    composer.startReplaceGroup(519879421)
                    iconSize = dimensionResource(
                        R.dimen.account_status_icon_size,
                        composer,
                    )
                    composer.endReplaceGroup()
                    emailVerifiedIconRes = R.drawable.ic_profile_google_logo
                } else {
                    if (accountState.emailProvider == EmailProviderType.FACEBOOK.slug) {
                        composer.startReplaceGroup(520154329)
                        iconSize = dimensionResource(
                            R.dimen.account_status_icon_size,
                            composer,
                        )
                        composer.endReplaceGroup()
                        emailVerifiedIconRes = R.drawable.ic_profile_facebook_logo
                    } else {
                        if (accountState.emailProvider == EmailProviderType.APPLE.slug) {
                            composer.startReplaceGroup(520429950)
                            iconSize = dimensionResource(
                                R.dimen.account_status_icon_size,
                                composer,
                            )
                            composer.endReplaceGroup()
                            emailVerifiedIconRes = R.drawable.apple_logo_profile
                        } else {
                            // These groups are empty, but they are still started and ended so that
                            // each of the five outcomes has its own group.
                            if (accountState.isEmailVerified) {
                                composer.startReplaceGroup(520668588)
                                composer.endReplaceGroup()
                                emailVerifiedIconRes = R.drawable.ic_profile_status_verified
                            } else {
                                composer.startReplaceGroup(520807405)
                                composer.endReplaceGroup()
                                emailVerifiedIconRes = null
                            }
                        }
                    }
                }
                // With an icon, a spacing_xs spacer and the image are emitted. The image always
                // uses the same content description, whatever the icon.
                if (emailVerifiedIconRes != null) {
                    composer.startReplaceGroup(520908559)
                    Spacer(
                        modifier.size(
                            dimensionResource(
                                R.dimen.spacing_xs,
                                composer,
                            ),
                        ),
                        composer,
                    )
                    Image(
                        painterResource(
                            emailVerifiedIconRes,
                            composer,
                            8,
                        ),
                        stringResource(
                            R.string.profile_account_email_verified_icon_content_description,
                            composer,
                        ),
                        modifier.size(
                            iconSize,
                        ),
                        null,
                        null,
                        1.0f,
                        null,
                        composer,
                        0,
                        120,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(521411906)
                    // Without an icon, GoalFragment2.placeholder is called inside its own group in
                    // place of the spacer and image.
                    GoalFragment2.placeholder(
                        0,
                        composer,
                    )
                    composer.endReplaceGroup()
                }
                // endNode closes the Row before the enclosing replace group ends; the two calls
                // must mirror the start order.
                composer.endNode()
                composer.endReplaceGroup()
            }
        } else {
            // When skipping, the output of the previous composition is kept unchanged.
            composer.skipToGroupEnd()
        }
    }
}
