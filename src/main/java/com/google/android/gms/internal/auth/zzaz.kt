/*
 * Carries a required string and a required byte array in a safe-parcelable object: field 1 is the
 * version, always 1, field 2 the string and field 3 the bytes, all framed by one object header.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzaz : AbstractSafeParcelable {
    constructor(zzb: String, zzc: ByteArray) : this(1, zzb, zzc)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String, zzc: ByteArray) : super() {
        this.zza = 1
        Preconditions.checkNotNull(zzb)
        this.zzb = zzb
        // The byte array is checked like the string, so field 3 is never written as null.
        Preconditions.checkNotNull(zzc)
        this.zzc = zzc
    }

    @JvmField
    internal val zza: Int

    @JvmField
    val zzb: String

    /**
     * Holds the same array instance that was passed in; later changes to that array show up in
     * what gets parceled.
     */
    @JvmField
    val zzc: ByteArray

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        SafeParcelWriter.writeString(parcel, 2, this.zzb, false)
        SafeParcelWriter.writeByteArray(parcel, 3, this.zzc, false)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzaz> = zzba() as Parcelable.Creator<zzaz>
    }
}
