/*
 * Turns a card click into an onPackageSelected call with the model's uuid, full name and a card
 * index taken from the bound variant, or from the raw position modulo four when there are four
 * packages.
 */
package obritra

import android.view.View
import com.dorrino.b2b.components.telecommunications.model.ObriTraModel

class PackageClickListener(
    val adapter: ObriTraAdapter,
    val variant: Int,
    val rawPosition: Int,
    val model: ObriTraModel
) : View.OnClickListener {

    override fun onClick(view: View) {
        val mappedPosition = when (adapter.packages.size) {
            3 -> when (variant) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> variant
            }
            4 -> rawPosition % adapter.packages.size
            else -> when (variant) {
                0 -> 0
                1 -> 1
                // With a list size other than 3 or 4, variant 2 reports card 4 and variant 3
                // reports card 2.
                2 -> 4
                3 -> 2
                else -> 3
            }
        }

        adapter.onPackageSelected(
            model.uuid,
            "${model.firstname} ${model.lastname}",
            mappedPosition
        )
    }
}
