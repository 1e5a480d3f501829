package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

class zzav : AbstractSafeParcelable {
    constructor(zzb: String, zzc: Int) : this(1, zzb, zzc)

    // The version argument is ignored; the stored version is always 1.
    constructor(version: Int, zzb: String, zzc: Int) : super() {
        this.zza = 1
        // Rejects a null zzb at runtime, since Java callers bypass Kotlin's non-null check; zzc, a
        // primitive Int, needs none.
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

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Field writes, including zzc's, must stay between this call and the closing one that
        // takes headerPosition.
        val headerPosition = l_2.beginObjectHeader(parcel)
        l_2.writeInt(parcel, 1, this.zza)
        l_2.writeString(parcel, 2, this.zzb, false)
        l_2.writeInt(parcel, 3, this.zzc)
        l_2.finishObjectHeader(parcel, headerPosition)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzav> = zzaw() as Parcelable.Creator<zzav>
    }
}
