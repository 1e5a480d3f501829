package proxy

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable as a_2
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

class PendingRequest(
        val version: Int,
        val code: Int,
        val intent: PendingIntent?,
        val method: Int,
        val extras: Bundle?,
        val payload: ByteArray?
) : a_2() {
    /**
     * flags are passed on to the intent's write. version goes last, under field 1000. Each P call
     * must stay right before its raw write.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = l_2.beginObjectHeader(dest)
        l_2.writeInt(dest, 1, code)
        l_2.writeParcelable(dest, 2, intent, flags, false)
        l_2.writeInt(dest, 3, method)
        l_2.writeBundle(dest, 4, extras, false)
        l_2.writeByteArray(dest, 5, payload, false)
        l_2.writeInt(dest, 1000, version)
        l_2.finishObjectHeader(dest, header)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingRequest?> = PendingRequestCreator()
    }
}
