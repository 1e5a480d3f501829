package app.recycler

import com.dorrino.b2b.components.bririRia.data.N12AItemListModel

/** The owner of an N12A item's click (ActionClickListener kind 3): receives the clicked item. */
interface ItemClickHolder {
    val listener: (N12AItemListModel) -> Unit
}
