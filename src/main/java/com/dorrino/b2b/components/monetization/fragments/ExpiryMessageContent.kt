/*
 * Composable content that renders BenefitsScreen.benefitsContent with the expiry message and a
 * TipsToggleHandler bound to the screen activity. Like ComposeScaffoldContent, it skips to the
 * group end when the masked changed flags equal 0x2 and the composer is skipping.
 */
package com.dorrino.b2b.components.monetization.fragments

import app.callbacks2.BenefitsScreen
import app.callbacks2.TipsToggleHandler
import androidx.compose.runtime.Composer

class ExpiryMessageContent(val message: String, val screen: TeleVariantGSellingScreen) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BenefitsScreen.benefitsContent(
                message,
                TipsToggleHandler(screen, 0),
                composer,
                0
            )
        }
    }
}
