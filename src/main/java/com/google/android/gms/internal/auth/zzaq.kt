/*
 * Wraps one required string in a safe-parcelable object whose serialized form holds a version
 * fixed at 1 as field 1 and the string as field 2, both inside one object header.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzaq : AbstractSafeParcelable {
    /**
     * Delegates with version 1, so both constructors end in the same state.
     */
    constructor(zzb: String) : this(1, zzb)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String) : super() {
        this.zza = 1
        Preconditions.checkNotNull(zzb)
        this.zzb = zzb
    }

    @JvmField
    internal val zza: Int

    @JvmField
    val zzb: String

    /**
     * finishObjectHeader fills in the object's length at the position beginObjectHeader returned,
     * so the two calls must surround every field write.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzaq> = zzar() as Parcelable.Creator<zzaq>
    }
}
