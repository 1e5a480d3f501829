package app.callbacks2

import android.content.Intent
import app.library.viewmodel.LibraryComposeViewModel
import com.dorrino.b2b.components.monetization.activitiy.MonetizationActivity
import com.dorrino.b2b.components.monetization.fragments.TeleVariantGSellingScreen
import course.LibraryFilterType

/**
 * Click handler shared by two screens; kind picks the target's type.
 * Kind 0: the benefits page's "continue on premium" button opens the subscription screen from the
 * tele selling page. Kind 8: the library filter sheet's Quotes chip switches the quotes filter.
 */
class TipsToggleHandler(private val target: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val screen = target as TeleVariantGSellingScreen
                screen.startActivity(
                    Intent(screen, MonetizationActivity::class.java).putExtra("source", "tele_variant_g_selling")
                )
            }
            else -> {
                // The library's topic filters are kept in LibraryFilterType order.
                (target as LibraryComposeViewModel).toggleTopicFilter(LibraryFilterType.QUOTES.ordinal)
            }
        }
    }
}
