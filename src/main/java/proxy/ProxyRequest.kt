/*
 * Holds a URL request with method, timestamp, payload and metadata and writes it as a
 * safe-parcelable. The request fields go under IDs 1 to 5 and `code` under 1000.
 */
package proxy

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter

class ProxyRequest(
        val code: Int,
        val url: String?,
        val method: Int,
        val timestamp: Long,
        val payload: ByteArray?,
        val metadata: Bundle?
) : AbstractSafeParcelable() {

    override fun toString(): String {
        // Shows only url and method, leaving out payload and metadata.
        return "ProxyRequest[ url: $url, method: $method ]"
    }
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val header = SafeParcelWriter.beginObjectHeader(dest)
        // Because the last argument is false, a null url, payload or metadata is not written at
        // all.
        SafeParcelWriter.writeString(dest, 1, url, false)
        SafeParcelWriter.writeInt(dest, 2, method)
        SafeParcelWriter.writeLong(dest, 3, timestamp)
        SafeParcelWriter.writeByteArray(dest, 4, payload, false)
        SafeParcelWriter.writeBundle(dest, 5, metadata, false)
        // `code` is written under ID 1000, not among the request fields 1 to 5.
        SafeParcelWriter.writeInt(dest, 1000, code)
        SafeParcelWriter.finishObjectHeader(dest, header)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProxyRequest?> = ProxyRequestCreator()
    }
}
