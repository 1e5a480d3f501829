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
        val header = l_2.Q(20293, dest)
        l_2.P(dest, 1, 4)
        dest.writeInt(code)
        l_2.J(dest, 2, intent, flags, false)
        l_2.P(dest, 3, 4)
        dest.writeInt(method)
        l_2.B(dest, 4, extras, false)
        l_2.C(dest, 5, payload, false)
        l_2.P(dest, 1000, 4)
        dest.writeInt(version)
        l_2.R(header, dest)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingRequest?> = PendingRequestCreator()
    }
}
