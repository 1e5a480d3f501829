/*
 * Wraps an optional Bundle so it can travel as a safe parcel: writeToParcel stores it as field 1
 * inside an object header, and CREATOR supplies the matching reader.
 */
package app.config

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class BundleParcelable : AbstractSafeParcelable {

    @JvmField
    val bundle: Bundle?

    constructor(bundle: Bundle?) : super() {
        this.bundle = bundle
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The returned position must be passed to finishObjectHeader, which fills in the object's
        // total size so readers know where it ends.
        val headerPosition = SafeParcelWriter.beginObjectHeader(out)
        // Because the last argument is false, a null bundle is left out rather than written.
        SafeParcelWriter.writeBundle(out, 1, bundle, false)
        SafeParcelWriter.finishObjectHeader(out, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BundleParcelable> = CampaignsLambda()
    }
}
