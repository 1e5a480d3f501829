package com.google.android.gms.internal.auth

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

class zzbw : AbstractSafeParcelable {
    /**
     * Leaves zzb null until it is set through zza(String).
     */
    constructor() {
        this.zza = 1
    }

    /**
     * Keeps the version as given, and zzb may be null.
     */
    constructor(zza: Int, zzb: String?) : super() {
        this.zza = zza
        this.zzb = zzb
    }

    @JvmField
    internal val zza: Int

    @JvmField
    internal var zzb: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = l_2.beginObjectHeader(parcel)
        l_2.writeInt(parcel, 1, this.zza)
        this.zzb?.let { l_2.writeString(parcel, 2, it, false) }
        l_2.finishObjectHeader(parcel, headerPosition)
    }

    /**
     * Returns this so the setter can be chained.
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
