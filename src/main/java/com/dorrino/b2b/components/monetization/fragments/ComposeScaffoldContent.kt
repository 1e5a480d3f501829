/*
 * Composable content that skips to the group end when the masked changed flags equal 0x2 and the
 * composer is skipping. Otherwise it wraps ExpiryMessageContent, built from the same message and
 * screen, in a MaterialTheme whose first three arguments are null.
 */
package com.dorrino.b2b.components.monetization.fragments

import androidx.compose.runtime.Composer
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.internal.rememberComposableLambda

class ComposeScaffoldContent(
    val message: String,
    val screen: TeleVariantGSellingScreen,
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            MaterialTheme(
                null,
                null,
                null,
                rememberComposableLambda(1899836294, ExpiryMessageContent(message, screen), composer),
                composer,
                3072
            )
        }
    }
}
