/*
 * Safe-parcelable object holding a version and an optional string that can be set after
 * construction; when parceled, the string field is written only if present.
 */
package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class zzbw : AbstractSafeParcelable {
    /**
     * Fixes the version at 1 and leaves the string null.
     */
    constructor() {
        this.zza = 1
    }

    constructor(zza: Int, zzb: String?) : super() {
        this.zza = zza
        this.zzb = zzb
    }

    @JvmField
    internal val zza: Int

    @JvmField
    internal var zzb: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeInt(parcel, 1, this.zza)
        // A null string leaves field 2 out of the parcel entirely.
        this.zzb?.let { SafeParcelWriter.writeString(parcel, 2, it, false) }
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }

    /**
     * Setter that returns this, so calls can be chained.
     */
    fun zza(zzb: String?): zzbw {
        this.zzb = zzb
        return this
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<zzbw> = zzbx() as Parcelable.Creator<zzbw>
    }
}
