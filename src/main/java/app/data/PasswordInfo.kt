/*
 * Holds an email, a password and an enabled flag in a safe-parcelable form. The three-argument
 * constructor requires a non-empty email and password and passes the password to
 * ItemListScreen.validate. The one-argument constructor keeps only the flag and leaves both
 * strings null. writeToParcel stores the fields under ids 1 to 3, and CREATOR is the factory
 * Parcelable uses to rebuild instances.
 */
package app.data

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.internal.Preconditions

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable

class PasswordInfo : AbstractSafeParcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordInfo> = PasswordInfoCreator()
    }

    @JvmField
    val email: String?

    @JvmField
    val enabled: Boolean

    @JvmField
    val password: String?

    constructor(email: String?, password: String?, enabled: Boolean) {
        // Fails on a null or empty email or password before any field is assigned.
        Preconditions.checkNotEmpty(email)
        Preconditions.checkNotEmpty(password)
        this.email = email
        this.password = password
        ItemListScreen.validate(password)
        this.enabled = enabled
    }

    constructor(enabled: Boolean) {
        this.enabled = enabled
        this.password = null
        this.email = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val headerPosition = SafeParcelWriter.beginObjectHeader(parcel)
        SafeParcelWriter.writeString(parcel, 1, this.email, false)
        SafeParcelWriter.writeString(parcel, 2, this.password, false)
        SafeParcelWriter.writeBoolean(parcel, 3, this.enabled)
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition)
    }
}
