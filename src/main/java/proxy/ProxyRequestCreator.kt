/*
 * Rebuilds a ProxyRequest the same way: it reads fields by number until the end given by the
 * object header, whatever their order, and skips any number it does not know.
 */
package proxy

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads the fields ProxyRequest.writeToParcel writes, by their numbers; unknown fields are skipped.
 */
class ProxyRequestCreator : Parcelable.Creator<ProxyRequest?> {
    override fun createFromParcel(parcel: Parcel): ProxyRequest {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Missing fields stay at these defaults: 0 for the numbers, and null for the url, bytes
        // and bundle.
        var code = 0
        var url: String? = null
        var method = 0
        var timestamp = 0L
        var payload: ByteArray? = null
        var metadata: Bundle? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> url = SafeParcelReader.createString(parcel, header)
                2 -> method = SafeParcelReader.readInt(parcel, header)
                3 -> timestamp = SafeParcelReader.readLong(parcel, header)
                4 -> payload = SafeParcelReader.createByteArray(parcel, header)
                5 -> metadata = SafeParcelReader.createBundle(parcel, header)
                // Field 1000 fills code, which is passed first to the constructor, while field 1
                // holds the url.
                1000 -> code = SafeParcelReader.readInt(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Throws when the position after the loop differs from the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return ProxyRequest(code, url, method, timestamp, payload, metadata)
    }

    override fun newArray(size: Int): Array<ProxyRequest?> = arrayOfNulls(size)
}
