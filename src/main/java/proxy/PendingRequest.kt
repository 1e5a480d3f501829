/*
 * Holds a request with a PendingIntent, extras and a byte payload and writes them as a
 * safe-parcelable. The fields go under IDs 1 to 5 and the version under 1000, all inside one
 * object header.
 */
package proxy

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class PendingRequest(
        val version: Int,
        val code: Int,
        val intent: PendingIntent?,
        val method: Int,
        val extras: Bundle?,
        val payload: ByteArray?
) : AbstractSafeParcelable() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = SafeParcelWriter.beginObjectHeader(dest)
        // Field IDs are the contract with the CREATOR, so changing one breaks reading parcels
        // written before the change.
        SafeParcelWriter.writeInt(dest, 1, code)
        // The flags are passed on for the PendingIntent. Because the last argument is false, null
        // intent, extras or payload are left out of the parcel rather than written as nulls.
        SafeParcelWriter.writeParcelable(dest, 2, intent, flags, false)
        SafeParcelWriter.writeInt(dest, 3, method)
        SafeParcelWriter.writeBundle(dest, 4, extras, false)
        SafeParcelWriter.writeByteArray(dest, 5, payload, false)
        // The version uses ID 1000 and, unlike `code`, is not a request field.
        SafeParcelWriter.writeInt(dest, 1000, version)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingRequest?> = PendingRequestCreator()
    }
}
