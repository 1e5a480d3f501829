/*
 * Rebuilds a PendingRequest from a safe parcel. The object header gives the end position, then
 * each field header is read and dispatched on its field number until that end, so the fields may
 * arrive in any order.
 */
package proxy

import android.app.PendingIntent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/**
 * Reads the fields PendingRequest.writeToParcel writes, by their numbers; unknown fields are
 * skipped.
 */
class PendingRequestCreator : Parcelable.Creator<PendingRequest?> {
    override fun createFromParcel(parcel: Parcel): PendingRequest {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        // Defaults for any field the parcel lacks: 0 for the numbers, and null for the intent,
        // bundle and bytes.
        var version = 0
        var code = 0
        var intent: PendingIntent? = null
        var method = 0
        var extras: Bundle? = null
        var payload: ByteArray? = null
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            when (SafeParcelReader.getFieldId(header)) {
                1 -> code = SafeParcelReader.readInt(parcel, header)
                2 -> intent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR)
                3 -> method = SafeParcelReader.readInt(parcel, header)
                4 -> extras = SafeParcelReader.createBundle(parcel, header)
                5 -> payload = SafeParcelReader.createByteArray(parcel, header)
                // Field 1000 is read into version, which becomes the first constructor argument.
                1000 -> version = SafeParcelReader.readInt(parcel, header)
                else -> SafeParcelReader.skipUnknownField(parcel, header)
            }
        }
        // Throws when the position after the loop differs from the end the header gave.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return PendingRequest(version, code, intent, method, extras, payload)
    }

    override fun newArray(size: Int): Array<PendingRequest?> = arrayOfNulls(size)
}
