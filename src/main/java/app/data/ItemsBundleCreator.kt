/*
 * Rebuilds an ItemsBundle from a safe-parcel object. Each field header read before the object's
 * end is dispatched by id: fields 1 and 2 become typed lists built with their element classes'
 * CREATORs, and any other id is skipped.
 */
package app.data

import B8.t_2
import B8.w_2
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads an [ItemsBundle] back from fields 1 and 2 that its writeToParcel wrote; unknown fields are skipped. */
class ItemsBundleCreator : Parcelable.Creator<ItemsBundle?> {

    override fun createFromParcel(parcel: Parcel): ItemsBundle {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Both lists stay null when their field is absent, and ItemsBundle receives them as null.
        var items: ArrayList<t_2>? = null
        var details: ArrayList<w_2>? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> items = SafeParcelReader.createTypedList(parcel, header, t_2.CREATOR)
                2 -> details = SafeParcelReader.createTypedList(parcel, header, w_2.CREATOR)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end)
        return ItemsBundle(items, details)
    }

    override fun newArray(size: Int): Array<ItemsBundle?> = arrayOfNulls(size)
}
