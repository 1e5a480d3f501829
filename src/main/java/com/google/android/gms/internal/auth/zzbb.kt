/*
 * Pairs a required string with a required PendingIntent in a safe-parcelable object, written as
 * version 1 in field 1, the string in field 2 and the PendingIntent in field 3 within one object
 * header.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.app.PendingIntent
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzbb : AbstractSafeParcelable {
    constructor(zzb: String, zzc: PendingIntent) : this(1, zzb, zzc)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String, zzc: PendingIntent) : super() {
        this.zza = 1
        Preconditions.checkNotNull(zzb)
        this.zzb = zzb
        // Both arguments must be non-null; a null here throws before the object is built.
        Preconditions.checkNotNull(zzc)
        this.zzc = zzc
    }

    @JvmField
    internal val zza: Int

    @JvmField
    val zzb: String

    @JvmField
    val zzc: PendingIntent

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false)
        // Unlike the other fields, the PendingIntent is written as a nested Parcelable, so the
        // caller's flags are passed on to it.
        SafeParcelWriter.writeParcelable(parcel, 3, this.zzc, flags, false)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzbb> = zzbc() as Parcelable.Creator<zzbb>
    }
}
