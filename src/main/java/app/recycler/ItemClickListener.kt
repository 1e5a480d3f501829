/*
 * Forwards a click to owner's onItemClick with the item and the selected flag fixed at
 * construction, and does nothing when item is null.
 */
package app.recycler

import android.view.View
import com.dorrino.b2b.components.bririRia.data.N12AItemListModel

class ItemClickListener(val item: N12AItemListModel?, val owner : BundleUtils, val selected : Boolean) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (item != null) {
            owner.onItemClick.invoke(item,selected)
        }
    }
}
