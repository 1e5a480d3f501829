package app.deactivation

import A0.r_2
import A5.l_2
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import M0.g_2
import androidx.compose.runtime.Composer as j_2
import app.profile.ui.DelegatingInvoker
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.colorResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Updater
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.materialize

// Draws a small coloured marker and a spacer, then places the given content in the remaining space.
fun showContent(content: androidx.compose.runtime.internal.ComposableLambdaImpl, composer: j_2, changed: Int) {
    var i = changed
    val composerImpl = composer.p(-1317852506)
    // If the caller gave no stability bits for the content (low three bits zero), they are worked
    // out here: 4 means changed, 2 means unchanged.
    if ((i and 14) == 0) {
        i = (if (composerImpl.l(content)) 4 else 2) or i
    }

    // Skipping happens only when the content is known unchanged and the composer allows it.
    if ((i and 11) != 2 || !composerImpl.s()) {
        val color = colorResource(2131100693, composerImpl)
        val composeNodeSetter = androidx.compose.ui.f_2.a_2.a
        val content2 = androidx.compose.foundation.layout.f_2.e(composeNodeSetter, 1.0f)
        val measurePolicy = rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.Start, androidx.compose.ui.Alignment.Top, composerImpl, 0)
        val fontFamilyResolverProvider = composerImpl.P
        val localsProvider = composerImpl.Q()
        val combineModifierList = composerImpl.materialize(content2)
        val content3 = g_2.a_2.b_5
        composerImpl.r()
        // A new node is created on first insertion; otherwise the existing one is reused.
        if (composerImpl.O) {
            composerImpl.y(content3)
        } else {
            composerImpl.B()
        }

        Updater<ComposeUiNode>(composerImpl).set(measurePolicy, g_2.a_2.f)
        Updater<ComposeUiNode>(composerImpl).set(localsProvider, g_2.a_2.e_4)
        val generator2 = g_2.a_2.g
        // The composite key hash is written again only on insertion or when it differs from the
        // stored one.
        if (composerImpl.O || composerImpl.g() != fontFamilyResolverProvider) {
            l_2.g(fontFamilyResolverProvider, composerImpl, fontFamilyResolverProvider, generator2)
        }

        Updater<ComposeUiNode>(composerImpl).set(combineModifierList, g_2.a_2.d_4)
        val columnscope = androidx.compose.foundation.layout.ColumnScopeInstance
        val f = composeNodeSetter
        Spacer(androidx.compose.foundation.a_2.b(kotlin.jvm.internal.l_2.d(androidx.compose.foundation.layout.f_2.o(androidx.compose.foundation.layout.e_2.j(f, 0.0f, dimensionResource(2131166658, composerImpl), 0.0f, 0.0f, 13), dimensionResource(2131166645, composerImpl)), P.g_2.a()), color, v0.O_2.a), composerImpl)
        Spacer(androidx.compose.foundation.layout.f_2.o(f, dimensionResource(2131166658, composerImpl)), composerImpl)
        // Weight 1 with fill, so the content takes all space left after the marker and spacer.
        val modi = columnscope.a(f, 1f, true)
        val compose = maybeCachedBoxMeasurePolicy(androidx.compose.ui.Alignment.TopStart, false)
        val hash2 = composerImpl.P
        val locals2 = composerImpl.Q()
        val combineModifierList2 = composerImpl.materialize(modi)
        composerImpl.r()
        if (composerImpl.O) {
            composerImpl.y(content3)
        } else {
            composerImpl.B()
        }

        Updater<ComposeUiNode>(composerImpl).set(compose, g_2.a_2.f)
        Updater<ComposeUiNode>(composerImpl).set(locals2, g_2.a_2.e_4)
        if (composerImpl.O || composerImpl.g() != hash2) {
            l_2.g(hash2, composerImpl, hash2, generator2)
        }

        Updater<ComposeUiNode>(composerImpl).set(combineModifierList2, g_2.a_2.d_4)
        r_2.m(i and 14, content, composerImpl, true, true)
    } else {
        composerImpl.x()
    }

    // Registers a restart with the original changed flags so this group can recompose by itself.
    val scope = composerImpl.W()
    if (scope != null) {
        scope.d = DelegatingInvoker(content, changed, 2)
    }
}
