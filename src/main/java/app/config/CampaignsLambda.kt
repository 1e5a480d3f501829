/*
 * Reads a safe-parcel object back into a BundleParcelable. It loops over field headers until the
 * end offset taken from the object header.
 */
package app.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Rebuilds a [BundleParcelable] from a parcel: field 1 is the bundle; unknown fields are skipped.
 */
class CampaignsLambda : Parcelable.Creator<BundleParcelable> {

    override fun createFromParcel(parcel: Parcel): BundleParcelable {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var bundle: Bundle? = null
        // If field 1 is absent, the result wraps a null bundle; if field 1 appears twice, the
        // later one wins.
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> bundle = SafeParcelReader.createBundle(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Checks that reading stopped exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return BundleParcelable(bundle)
    }

    override fun newArray(size: Int): Array<BundleParcelable?> = arrayOfNulls(size)
}
