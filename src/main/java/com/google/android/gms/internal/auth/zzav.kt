/*
 * Wraps a required string and an int in a safe-parcelable object, written as field 1 (the version,
 * always 1), field 2 (the string) and field 3 (the int) inside one object header.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzav : AbstractSafeParcelable {
    constructor(zzb: String, zzc: Int) : this(1, zzb, zzc)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String, zzc: Int) : super() {
        this.zza = 1
        // A null string throws here, before any field is assigned.
        Preconditions.checkNotNull(zzb)
        this.zzb = zzb
        this.zzc = zzc
    }

    @JvmField
    internal val zza: Int

    @JvmField
    val zzb: String

    @JvmField
    val zzc: Int

    /**
     * The field ids 1 to 3 and their types written here form the wire layout; changing an id or a
     * type changes what a reader of this parcel gets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false)
        SafeParcelWriter.writeInt(parcel, 3, this.zzc)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzav> = zzaw() as Parcelable.Creator<zzav>
    }
}
