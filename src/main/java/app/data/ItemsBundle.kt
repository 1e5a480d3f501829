/*
 * Carries two lists through a Parcel as a safe-parcelable object. Null constructor arguments
 * become empty lists, so writeToParcel always writes both lists, under field IDs 1 and 2.
 */
package app.data

import B8.t_2
import B8.w_2
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class ItemsBundle(items: ArrayList<t_2>?, details: ArrayList<w_2>?) : AbstractSafeParcelable() {
    val items: List<t_2> = items ?: ArrayList<t_2>()
    val details: List<w_2> = details ?: ArrayList<w_2>()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = SafeParcelWriter.beginObjectHeader(dest)
        // Both typed lists use field IDs that the CREATOR's reader must match.
        SafeParcelWriter.writeTypedList(dest, 1, items, false)
        SafeParcelWriter.writeTypedList(dest, 2, details, false)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemsBundle?> = ItemsBundleCreator()
    }
}
