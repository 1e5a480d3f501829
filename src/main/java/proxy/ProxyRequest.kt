package proxy

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable as a_2
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter as l_2

class ProxyRequest(
        val code: Int,
        val url: String?,
        val method: Int,
        val timestamp: Long,
        val payload: ByteArray?,
        val metadata: Bundle?
) : a_2() {

    override fun toString(): String {
        return "ProxyRequest[ url: $url, method: $method ]"
    }
    /**
     * Every numbered field is written between the header opened by Q and R, which closes it. code
     * goes last, under field 1000, even though it is the first constructor argument.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = l_2.beginObjectHeader(dest)
        l_2.writeString(dest, 1, url, false)
        l_2.writeInt(dest, 2, method)
        l_2.writeLong(dest, 3, timestamp)
        l_2.writeByteArray(dest, 4, payload, false)
        l_2.writeBundle(dest, 5, metadata, false)
        l_2.writeInt(dest, 1000, code)
        l_2.finishObjectHeader(dest, header)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProxyRequest?> = ProxyRequestCreator()
    }
}
