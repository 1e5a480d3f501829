/*
 * Stores the arguments of one ConsultationItem call and repeats that call with them whenever it is
 * invoked with a Composer, so the item can be composed again.
 */
package app.callbacks4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

class ConsultationItemContent(private val icon: androidx.compose.ui.graphics.painter.Painter, private val title: String, 
                              private val itemIndex: Int, private val onClick: () -> Unit, 
                              private val changedFlags: Int) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        val updatedFlags = updateChangedFlags(changedFlags or 1)
        ConsultationItem(icon, title, itemIndex, onClick, composer, updatedFlags)
    }
}
