/*
 * Safe-parcelable holder for a single required string; it writes a version of 1 as field 1 and the
 * string as field 2, both framed by one object header.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzax : AbstractSafeParcelable {
    constructor(zzb: String) : this(1, zzb)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String) : super() {
        this.zza = 1
        // Null strings fail here, so writeToParcel can write field 2 with nulls disallowed.
        Preconditions.checkNotNull(zzb)
        this.zzb = zzb
    }

    @JvmField
    internal val zza: Int

    @JvmField
    val zzb: String

    /**
     * The header position returned first is needed at the end so the object's total length can be
     * filled in.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzax> = zzay() as Parcelable.Creator<zzax>
    }
}
