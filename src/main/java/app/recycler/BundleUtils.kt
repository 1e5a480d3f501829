package app.recycler

import com.dorrino.b2b.components.bririRia.data.N12AItemListModel

/** The owner of [ItemClickListener]: receives the clicked item and the selected flag fixed when the listener was made. */
interface BundleUtils {
    val onItemClick: (N12AItemListModel, Boolean) -> Unit
}
